/*
 * Value object filled field by field by the database code through its setters; any int read before
 * it is set is 0 and any string is null.
 */
package com.welvadex.app.forwardSailing.model;

/**
 * One change row joined with its port, as returned by DatabaseAccess.getPortsUsingMain; portId is
 * 0 until set.
 */
public class NewPort {

    private int change_id, change_main_id, portId;
    private String change_load_for, portName;

    public int getChange_id() {
        return change_id;
    }

    public void setChange_id(int change_id) {
        this.change_id = change_id;
    }

    public int getChange_main_id() {
        return change_main_id;
    }

    public void setChange_main_id(int change_main_id) {
        this.change_main_id = change_main_id;
    }

    public void setChange_load_for(String change_load_for) {
        this.change_load_for = change_load_for;
    }

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public int getPortId() {
        return portId;
    }
}
