/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * One working step of a service.
 */
public class StepModel {

    private int duration;
    private boolean main;
    private int stepTypeId;
    private int serviceId;

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setStepTypeId(int stepTypeId) {
        this.stepTypeId = stepTypeId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
