/*
 * Mutable holder pairing an int imId with imFromName text; without setters the fields stay null
 * and 0.
 */
package com.welvadex.app.forwardSailing.model;

public class FromData {

    private String imFromName;
    private int imId;

    public String getImFromName() {
        return imFromName;
    }

    public int getImId() {
        return imId;
    }

    public void setImFromName(String imFromName) {
        this.imFromName = imFromName;
    }

    public void setImId(int imId) {
        this.imId = imId;
    }
}
