package com.welvadex.app.forwardSailing.model;

/**
 * One load-for name as returned by DatabaseAccess.getAllLoads.
 */
public class LoadFor {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
