package com.elvevel.android.data.model;

import com.google.android.gms.internal.fido.b_2;

import java.util.ArrayList;

public final class ModelInActiveVOD {
    private final ArrayList<Integer> data;

    public ModelInActiveVOD(ArrayList<Integer> arrayList) {
        b_2.f(arrayList, "data");
        this.data = arrayList;
    }

    /**
     * Returns the list given to the constructor, not a copy.
     */
    public final ArrayList<Integer> getData() {
        return this.data;
    }
}
