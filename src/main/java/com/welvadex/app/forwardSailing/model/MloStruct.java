/*
 * Mutable holder of six String fields (line, agent, sectors, service, ports, carting). It is
 * either built empty and filled through setters, or filled all at once by the six-argument
 * constructor.
 */
package com.welvadex.app.forwardSailing.model;

public class MloStruct {

    private String mloLine,mloAgent,mloSectors,mloService,mloPorts,mloCarting;

    /**
     * Leaves every field null, so each must be set before it is read.
     */
    public MloStruct(){
    }

    /**
     * Assigns in parameter order, so argument order at call sites decides which text ends up in
     * which field. There is no trimming and no null check.
     */
    public MloStruct(String mloLine, String mloAgent, String mloSectors, String mloService, String mloPorts, String mloCarting) {
        this.mloLine = mloLine;
        this.mloAgent = mloAgent;
        this.mloSectors = mloSectors;
        this.mloService = mloService;
        this.mloPorts = mloPorts;
        this.mloCarting = mloCarting;
    }

    public String getMloLine() {
        return mloLine;
    }

    public void setMloLine(String mloLine) {
        this.mloLine = mloLine;
    }

    public String getMloAgent() {
        return mloAgent;
    }

    public void setMloAgent(String mloAgent) {
        this.mloAgent = mloAgent;
    }

    public String getMloSectors() {
        return mloSectors;
    }

    public void setMloSectors(String mloSectors) {
        this.mloSectors = mloSectors;
    }

    public String getMloService() {
        return mloService;
    }

    public void setMloService(String mloService) {
        this.mloService = mloService;
    }

    public String getMloPorts() {
        return mloPorts;
    }

    public void setMloPorts(String mloPorts) {
        this.mloPorts = mloPorts;
    }

    public String getMloCarting() {
        return mloCarting;
    }

    public void setMloCarting(String mloCarting) {
        this.mloCarting = mloCarting;
    }
}
