/*
 * Routes an event callback to one of several UI actions chosen by the integer type fixed at
 * construction. Types 0 through 5 cast the held activity to ActivityWatchPartyMovie and pass a
 * runnable to runOnUiThread, so the work reaches the main thread even when the event arrives on
 * another thread. Any other type casts it to ActivityWatchMovie and posts to a main-looper Handler
 * instead. Each type must be paired with the matching activity class, or the cast throws
 * ClassCastException.
 */
package com.elvevel.android.ui.main.view.activities;

import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import events.EventCallback;

public final class ActivityPlayerCallback implements EventCallback {
    public final AppCompatActivity activity;
    /**
     * Selects the branch in onCallback; for example, type 1 forwards the event arguments to
     * WatchPartyTask with mode 1, while type 5 forwards them with mode 0.
     */
    public final int type;
    public ActivityPlayerCallback(AppCompatActivity activity, int type){
        this.type = type;
        this.activity = activity;
    }
    @Override
    public void onCallback(Object[] MicStatus) {
        switch (type){
            case 0:
                ActivityWatchPartyMovie watchParty0 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty0, "this$0");
                watchParty0.runOnUiThread(new WatchPartyRunnable2(watchParty0, 5));
                break;

            case 1:
                ActivityWatchPartyMovie watchParty1 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty1, "this$0");
                watchParty1.runOnUiThread(new WatchPartyTask(watchParty1, MicStatus,1));
                break;
            case 2:
                ActivityWatchPartyMovie watchParty2 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty2, "this$0");
                watchParty2.runOnUiThread(new StaticCallRunnable(2));
                break;
            case 3:
                ActivityWatchPartyMovie watchParty3 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty3, "this$0");
                watchParty3.runOnUiThread(new StaticCallRunnable(1));
                break;
            case 4:
                ActivityWatchPartyMovie watchParty4 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty4, "this$0");
                watchParty4.runOnUiThread(new ActivityActionRunnable(9,MicStatus));
                break;
            case 5:
                ActivityWatchPartyMovie watchParty5 = (ActivityWatchPartyMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty5, "this$0");
                watchParty5.runOnUiThread(new WatchPartyTask(watchParty5, MicStatus,0));
                break;

            // Every type outside 0 to 5, negatives included, ends up here. Handler.post always
            // queues the runnable, unlike runOnUiThread, which runs at once when already on the
            // main thread.
            default:
                ActivityWatchMovie watchParty = (ActivityWatchMovie) activity;
                com.google.android.gms.internal.fido.b_2.f(watchParty, "this$0");
                new Handler(Looper.getMainLooper())
                        .post(new WatchMovieRunnable(watchParty, 1));
                break;
        }
    }
}
