/*
 * Forwards the edited text to a coroutine channel only when its length equals the configured
 * length, and ignores every other edit.
 */
package com.elvevel.android.utils;

import android.text.Editable;
import android.text.TextWatcher;

public final class LengthTextWatcher implements TextWatcher {
    public final int length;
    public final kotlinx.coroutines.channels.SendChannel listener;

    public LengthTextWatcher(int length, kotlinx.coroutines.channels.SendChannel channel) {
        this.length = length;
        this.listener = channel;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Example with length 6: typing 12345 sends nothing, 123456 sends once, and 1234567 sends
        // nothing. Deleting back to six characters sends again.
        if (charSequence == null || charSequence.length() != this.length) {
            return;
        }
        // offer does not suspend. If the channel cannot take the value immediately, it is not
        // delivered, and the boolean result is discarded here.
        this.listener.offer(charSequence);
    }
}
