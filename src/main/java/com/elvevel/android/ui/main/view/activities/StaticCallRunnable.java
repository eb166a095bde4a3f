/*
 * Runs one fixed static action picked by the kind given at construction. Kinds 0 to 2 act on
 * ActivityWatchPartyMovie's static visibility flag and player. Kinds 3 to 18 each call one static
 * method of a Facebook app-events SDK class. Any other kind, including negatives, falls to the
 * default branch. It keeps no state besides kind, so an instance repeats the same call every time
 * it runs.
 */
package com.elvevel.android.ui.main.view.activities;

import com.facebook.appevents.AnalyticsUserIDStore;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.UserDataStore;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;
import com.facebook.appevents.iap.InAppPurchaseAutoLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.appevents.suggestedevents.SuggestedEventsManager;
import com.facebook.internal.instrument.anrreport.ANRDetector;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.android.gms.internal.fido.b_2;

public final class StaticCallRunnable implements Runnable {
    public final int kind;

    public StaticCallRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {

        int kind1 = this.kind;

        switch (kind1) {
            case 0:
                // Kind 0 only sets the static isVisibleToUser flag to true; nothing here sets it
                // back.
                ActivityWatchPartyMovie.isVisibleToUser = true;
                break;
            case 1:
                // Kinds 1 and 2 call b on the shared static exoPlayer with false and true
                // respectively. A null player throws NullPointerException after b_2.G, so these
                // kinds need the player assigned first.
                com.google.android.exoplayer2.x1_2 exo1 = ActivityWatchPartyMovie.exoPlayer;
                if (exo1 != null) {
                    exo1.b(false);
                    break;
                }
                b_2.G("exoPlayer");
                throw null;
            case 2:
                com.google.android.exoplayer2.x1_2 player = ActivityWatchPartyMovie.exoPlayer;
                if (player != null) {
                    player.b(true);
                    break;
                }
                b_2.G("exoPlayer");
                throw null;
            case 3:
                // These branches pass no arguments and ignore any result, so the runnable only
                // decides which static call runs.
                AnalyticsUserIDStore.a();
                break;
            case 4:
                AppEventQueue.f();
                break;
            case 5:
                AppEventQueue.e();
                break;
            case 6:
                AppEventsLoggerImpl.Companion.b();
                break;
            case 7:
                UserDataStore.c();
                break;
            case 8:
                MetadataIndexer.a();
                break;
            case 9:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
                break;
            case 10:
                InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
                break;
            case 11:
                InAppPurchaseAutoLogger.b();
                break;
            case 12:
                InAppPurchaseAutoLogger.a();
                break;
            case 13:
                ActivityLifecycleTracker.c();
                break;
            case 14:
                ModelManager.c();
                break;
            case 15:
                ModelManager.b();
                break;
            case 16:
                ModelManager.a();
                break;
            case 17:
                SuggestedEventsManager.a();
                break;
            case 18:
                ANRDetector.a();
                break;
            default:
                int receiverValue = AlarmManagerSchedulerBroadcastReceiver.a;
                break;
        }
    }
}
