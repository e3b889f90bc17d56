/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * Price and duration of a service for one employee group.
 */
public class ServiceRelationModel {

    private boolean allowSplitOverEmployees;
    private String color;
    private int duration;
    private Integer groupId;
    private boolean isPriceOf;
    private TerminGoModel.HairLength length;
    private boolean online;
    private long passiveDuration;
    private double price;
    private int serviceId;
    private String tag;

    public void setAllowSplitOverEmployees(boolean allowSplitOverEmployees) {
        this.allowSplitOverEmployees = allowSplitOverEmployees;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setIsPriceOf(boolean isPriceOf) {
        this.isPriceOf = isPriceOf;
    }

    public void setLength(TerminGoModel.HairLength length) {
        this.length = length;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setPassiveDuration(long passiveDuration) {
        this.passiveDuration = passiveDuration;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
