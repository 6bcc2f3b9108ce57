/*
 * Mutable holder of five String fields (icoIgm, icoEta, icoVessel, icoFrom, icoEtd), each with a
 * getter and setter and no other logic.
 */
package com.welvadex.app.forwardSailing.model;

public class ImportVessel {

    /**
     * Values are kept exactly as given, with no parsing or checks, and each stays null until its
     * setter runs.
     */
    private String icoIgm, icoEta, icoVessel, icoFrom, icoEtd;

    public String getIcoEta() {
        return icoEta;
    }

    public String getIcoEtd() {
        return icoEtd;
    }

    public String getIcoFrom() {
        return icoFrom;
    }

    public String getIcoIgm() {
        return icoIgm;
    }

    public String getIcoVessel() {
        return icoVessel;
    }

    public void setIcoEta(String icoEta) {
        this.icoEta = icoEta;
    }

    public void setIcoEtd(String icoEtd) {
        this.icoEtd = icoEtd;
    }

    public void setIcoFrom(String icoFrom) {
        this.icoFrom = icoFrom;
    }

    public void setIcoIgm(String icoIgm) {
        this.icoIgm = icoIgm;
    }

    public void setIcoVessel(String icoVessel) {
        this.icoVessel = icoVessel;
    }
}
