/*
 * Reacts to text edits on one of two screens, chosen by mode; only afterTextChanged does any work,
 * and it casts the stored activity to the screen that mode expects.
 */
package com.elvevel.android.ui.main.view.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.elvevel.android.utils.CustomActivity;

public final class FieldTextWatcher implements TextWatcher {
    public final int mode;
    public final CustomActivity activity;

    public FieldTextWatcher(CustomActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0:
                Integer length = s != null ? s.length() : null;
                // With fewer than two characters the error state is left as it is; it is never
                // turned on here.
                if (length >= 2) {
                    ((ActivityEditProfile)activity).showInputError(false);
                }
                break;
            // The coupon toolbar button is enabled only while the text is non-empty, so clearing
            // the field disables it again.
            default:
                ((Button) ((ApplyCouponActivity)activity).binding.toolbar).setEnabled((s != null) && s.length() > 0);
                break;

        }

    }
}
