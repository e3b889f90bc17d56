/*
 * Replacement for AsyncDialogListener of the maker's shared library com.cs.shared, which no
 * registry serves: told by AsyncDialogUtil, on the event thread, when a started method is done.
 */
package com.cs.shared;

public interface AsyncDialogListener {

    void AsyncDone(String methodName);
}
