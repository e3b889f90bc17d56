/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

import java.util.Date;
import java.util.List;

/**
 * An appointment.
 */
public class DateModel {

    private int dateId;
    private int state;
    private Date start;
    private int employeeId;
    private int customerId;
    private Customer customer;
    private List<DateStepRelationModel> steps;

    public int getDateId() {
        return dateId;
    }

    public void setDateId(int dateId) {
        this.dateId = dateId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Date getStart() {
        return start;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<DateStepRelationModel> getSteps() {
        return steps;
    }
}
