package com.elvevel.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings (no data-binding generator here). The app's layouts declare no
 * variables or expressions, so a binding only holds the views; there is nothing to execute.
 */
public abstract class SimpleDataBinding extends ViewDataBinding {

    protected SimpleDataBinding(View root) {
        super((Object) null, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
