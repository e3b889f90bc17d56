/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

public class Employee {

    private int employeeId;
    private long integrationId;
    private String firstName;
    private String lastName;
    private Title title;
    private int sequence;
    private Integer groupId;

    public int getEmployeeId() {
        return employeeId;
    }

    public long getIntegrationId() {
        return integrationId;
    }

    public void setIntegrationId(long integrationId) {
        this.integrationId = integrationId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }
}
