/*
 * Declares no members, so any class can implement it without adding methods.
 */
package com.elvevel.android.ui.main.adapter;

public interface AdapterListener {
}
