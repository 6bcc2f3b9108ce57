/*
 * Mutable holder of seven String fields prefixed common, with one getter and setter per field.
 * Only the implicit empty constructor exists, so every field begins null.
 */
package com.welvadex.app.forwardSailing.model;

public class Vessel {

    /**
     * Every value is stored as raw String text with no parsing, formatting or validation, so
     * callers handle any conversion.
     */
    private String commonExrotNo, commonVessel, commonVoy, commonEta, commonViaNo, commonEtd, commonCodt;

    public String getCommonCodt() {
        return commonCodt;
    }

    public String getCommonEta() {
        return commonEta;
    }

    public String getCommonEtd() {
        return commonEtd;
    }

    public String getCommonExrotNo() {
        return commonExrotNo;
    }

    public String getCommonVessel() {
        return commonVessel;
    }

    public String getCommonViaNo() {
        return commonViaNo;
    }

    public String getCommonVoy() {
        return commonVoy;
    }

    public void setCommonCodt(String commonCodt) {
        this.commonCodt = commonCodt;
    }

    public void setCommonEta(String commonEta) {
        this.commonEta = commonEta;
    }

    public void setCommonEtd(String commonEtd) {
        this.commonEtd = commonEtd;
    }

    public void setCommonExrotNo(String commonExrotNo) {
        this.commonExrotNo = commonExrotNo;
    }

    public void setCommonVessel(String commonVessel) {
        this.commonVessel = commonVessel;
    }

    public void setCommonViaNo(String commonViaNo) {
        this.commonViaNo = commonViaNo;
    }

    public void setCommonVoy(String commonVoy) {
        this.commonVoy = commonVoy;
    }
}
