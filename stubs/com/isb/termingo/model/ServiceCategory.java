/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

public class ServiceCategory extends TerminGoModel {

    private int categoryId;
    private long integrationId;
    private String shortName;
    private String longName;
    private String description;
    private boolean online;
    private int sequence;

    public int getCategoryId() {
        return categoryId;
    }

    public long getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(long integrationId) {
        this.integrationId = integrationId;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
