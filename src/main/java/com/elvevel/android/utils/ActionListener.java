/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.elvevel.android.utils;

public interface ActionListener {
}
