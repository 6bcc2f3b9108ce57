/*
 * Mutable holder pairing an int imId with imPortName text; only the implicit constructor exists,
 * so they start null and 0.
 */
package com.welvadex.app.forwardSailing.model;

public class ImportPort {

    private int imId;
    private String imPortName;

    public int getImId() {
        return imId;
    }

    public String getImPortName() {
        return imPortName;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }

    public void setImPortName(String imPortName) {
        this.imPortName = imPortName;
    }
}
