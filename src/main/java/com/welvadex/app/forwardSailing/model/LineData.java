/*
 * Mutable holder for an ichLine and ichAgent String pair with plain accessors; both start null.
 */
package com.welvadex.app.forwardSailing.model;

public class LineData {

    private String ichLine, ichAgent;

    public String getIchAgent() {
        return ichAgent;
    }

    public String getIchLine() {
        return ichLine;
    }

    public void setIchAgent(String ichAgent) {
        this.ichAgent = ichAgent;
    }

    public void setIchLine(String ichLine) {
        this.ichLine = ichLine;
    }

}
