/*
 * Reacts to an event by writing "completed!" to the error log under the ActivityWatchPartyMovie
 * tag, ignoring the event arguments.
 */
package com.elvevel.android.ui.main.view.activities;

import android.util.Log;

import events.EventCallback;

public final class WatchPartyCompletedCallback implements EventCallback {
    @Override
    public void onCallback(Object[] MicStatus) {
        String accessToken = ActivityWatchPartyMovie.accessToken;
        Log.e("ActivityWatchPartyMovie", "completed!");
    }
}
