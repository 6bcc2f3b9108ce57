/*
 * Plain holder of a sector's id and name, filled through the setters; the fields are 0 and null
 * until set.
 */
package com.welvadex.app.forwardSailing.model;

/**
 * One export sector row as returned by DatabaseAccess.getExportSector.
 */
public class Exportsector {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
