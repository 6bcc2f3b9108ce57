package com.welvadex.app.forwardSailing.model;

/**
 * One port of a sector as returned by DatabaseAccess.getPorts.
 */
public class Port {

    private int portId;
    private String portName;

    public int getPortId() {
        return portId;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortId(int portId) {
        this.portId = portId;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }
}
