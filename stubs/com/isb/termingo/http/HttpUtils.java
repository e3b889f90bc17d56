/*
 * Stand-in for the client library of the online booking service (TerminGo), which cannot be had
 * here. The program only uses this class to find its resources on the class path.
 */
package com.isb.termingo.http;

public class HttpUtils {
}
