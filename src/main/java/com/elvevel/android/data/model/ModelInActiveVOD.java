/*
 * Wraps a list of Integer values. The constructor rejects a null list with Kotlin's parameter
 * check and keeps the given reference, which the getter returns unchanged.
 */
package com.elvevel.android.data.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ModelInActiveVOD {
    private final ArrayList<Integer> data;

    public ModelInActiveVOD(ArrayList<Integer> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "data");
        this.data = arrayList;
    }

    public final ArrayList<Integer> getData() {
        return this.data;
    }
}
