/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. Plain data type with only the members the program calls.
 */
package com.isb.termingo.model;

/**
 * Common type of the models that are sent to the service in lists.
 */
public abstract class TerminGoModel {

    public enum HairLength {
        Undefined
    }
}
