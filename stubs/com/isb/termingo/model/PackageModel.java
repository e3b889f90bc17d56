/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

import java.util.List;

/**
 * A package of services.
 */
public class PackageModel extends TerminGoModel {

    private String categoryId;
    private String description;
    private boolean hidden;
    private long integrationId;
    private boolean online;
    private double publicMaxPrice;
    private double publicMinPrice;
    private int sequence;
    private List<PackageServiceModel> services;
    private String shortName;
    private int totalDuration;

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public long getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(long integrationId) {
        this.integrationId = integrationId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPublicMaxPrice(double publicMaxPrice) {
        this.publicMaxPrice = publicMaxPrice;
    }

    public void setPublicMinPrice(double publicMinPrice) {
        this.publicMinPrice = publicMinPrice;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setServices(List<PackageServiceModel> services) {
        this.services = services;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }
}
