/*
 * Holds one row of line, agent, load-for and carting-point text tied to a mainId; TabExportLine
 * reads it through the getters and shows any empty value as a dash.
 */
package com.welvadex.app.forwardSailing.model;

public class ExLineAgent {

    private String mainId,changeLine,changeAgent,changeLoadFor,changeCartingPoint;

    public ExLineAgent() {
    }

    /**
     * Fields are assigned in parameter order, so callers must pass mainId, line, agent, load-for,
     * then carting point; all are Strings, so swapped arguments still compile.
     */
    public ExLineAgent(String mainId, String changeLine, String changeAgent, String changeLoadFor, String changeCartingPoint) {
        this.mainId = mainId;
        this.changeLine = changeLine;
        this.changeAgent = changeAgent;
        this.changeLoadFor = changeLoadFor;
        this.changeCartingPoint = changeCartingPoint;
    }

    public String getMainId() {
        return mainId;
    }

    public void setMainId(String mainId) {
        this.mainId = mainId;
    }

    public String getChangeLine() {
        return changeLine;
    }

    public void setChangeLine(String changeLine) {
        this.changeLine = changeLine;
    }

    public String getChangeAgent() {
        return changeAgent;
    }

    public void setChangeAgent(String changeAgent) {
        this.changeAgent = changeAgent;
    }

    public String getChangeLoadFor() {
        return changeLoadFor;
    }

    public void setChangeLoadFor(String changeLoadFor) {
        this.changeLoadFor = changeLoadFor;
    }

    public String getChangeCartingPoint() {
        return changeCartingPoint;
    }

    public void setChangeCartingPoint(String changeCartingPoint) {
        this.changeCartingPoint = changeCartingPoint;
    }
}
