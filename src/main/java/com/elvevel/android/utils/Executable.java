/*
 * Declares a single no-argument action that is run through execute. ContextAction implements it.
 */
package com.elvevel.android.utils;

public interface Executable {
    void execute();
}
