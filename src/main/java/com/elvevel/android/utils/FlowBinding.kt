/*
 * Turns edits of an EditText into a Flow whose first value is the text present when collection
 * starts.
 */
package com.elvevel.android.utils

import android.os.Looper
import android.widget.EditText
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

fun EditText.textChanges(limit: Int) = callbackFlow<CharSequence> {
    // Throws IllegalStateException if the flow is collected off the main thread.
    check(Looper.myLooper() == Looper.getMainLooper()) {
        "Expected to be called on the main thread but was " + Thread.currentThread().name
    }

    val listener = LengthTextWatcher(limit, this)
    addTextChangedListener(listener)

    // Removing the watcher on close keeps it from outliving the collector.
    awaitClose { removeTextChangedListener(listener) }
}.onStart { emit(text) }
