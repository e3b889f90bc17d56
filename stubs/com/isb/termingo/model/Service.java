/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

public class Service {

    public enum ServiceType {
        UserAddOn
    }

    private int serviceId;
    private long integrationId;
    private String shortName;
    private String longName;
    private String description;
    private int categoryId;
    private boolean hidden;
    private ServiceType type;
    private int sequence;

    public int getServiceId() {
        return serviceId;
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

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setType(ServiceType type) {
        this.type = type;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
