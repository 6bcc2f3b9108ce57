/*
 * Mutable holder of four String fields (line, agent, sectors and carting), with a getter and
 * setter for each and no logic.
 */
package com.welvadex.app.forwardSailing.model;

public class NvoccStruct {

    /**
     * Only the implicit no-argument constructor exists, so all four fields start null.
     */
    private String nvoccLine,nvoccAgent,nvoccSectors,nvoccCarting;

    public String getNvoccLine() {
        return nvoccLine;
    }

    public void setNvoccLine(String nvoccLine) {
        this.nvoccLine = nvoccLine;
    }

    public String getNvoccAgent() {
        return nvoccAgent;
    }

    public void setNvoccAgent(String nvoccAgent) {
        this.nvoccAgent = nvoccAgent;
    }

    public String getNvoccSectors() {
        return nvoccSectors;
    }

    public void setNvoccSectors(String nvoccSectors) {
        this.nvoccSectors = nvoccSectors;
    }

    public String getNvoccCarting() {
        return nvoccCarting;
    }

    public void setNvoccCarting(String nvoccCarting) {
        this.nvoccCarting = nvoccCarting;
    }
}
