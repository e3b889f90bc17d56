/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * Name and address of a customer.
 */
public class ContactData extends TerminGoModel {

    protected String firstName;
    protected String lastName;
    protected Title title;
    protected String street;
    protected String houseNumber;
    protected String zipcode;
    protected String city;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Title getTitle() {
        return title;
    }

    public String getStreet() {
        return street;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getCity() {
        return city;
    }
}
