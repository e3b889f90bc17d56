/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * One step of an appointment: which employee performs which service.
 */
public class DateStepRelationModel {

    private int serviceId;
    private int employeeId;

    public int getServiceId() {
        return serviceId;
    }

    public int getEmployeeId() {
        return employeeId;
    }
}
