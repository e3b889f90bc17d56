/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

public class StoreModel {

    private int storeId;
    private String name;

    public int getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }
}
