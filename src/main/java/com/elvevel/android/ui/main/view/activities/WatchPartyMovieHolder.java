/*
 * Only stores a reference to the watch-party movie activity; it has no methods.
 */
package com.elvevel.android.ui.main.view.activities;

public final class WatchPartyMovieHolder {
    public final ActivityWatchPartyMovie activity;

    public WatchPartyMovieHolder(ActivityWatchPartyMovie activityWatchPartyMovie) {
        this.activity = activityWatchPartyMovie;
    }
}
