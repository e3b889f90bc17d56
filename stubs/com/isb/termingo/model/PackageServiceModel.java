/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * A service inside a package, referenced by its service id.
 */
public class PackageServiceModel {

    private boolean defaultSelected;
    private boolean main;
    private boolean online;
    private boolean optional;
    private String serviceId;

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
