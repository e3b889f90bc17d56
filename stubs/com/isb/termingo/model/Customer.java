/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * A customer as the service returns it.
 */
public class Customer {

    private ContactData customer;
    private long integrationId;

    public ContactData getCustomer() {
        return customer;
    }

    public long getIntegrationId() {
        return integrationId;
    }
}
