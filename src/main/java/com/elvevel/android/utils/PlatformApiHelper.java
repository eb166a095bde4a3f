/*
 * Groups static one-line wrappers around framework APIs introduced in API level 26: audio focus
 * requests, bitmap decode color-space and config options, canvas clip-out, notification channels
 * and job constraints. The methods that take arguments forward them unchanged to a single call or
 * field write. None of the methods keeps state, and the class is abstract so it is used only
 * through its static methods.
 */
package com.elvevel.android.utils;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class PlatformApiHelper {
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void clearOutColorSpace(BitmapFactory.Options options) {
        // outColorSpace and outConfig are written by a decode; setting them to null clears those
        // results on this Options object.
        options.outColorSpace = null;
    }

    public static void clearOutConfig(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static void clearPreferredColorSpace(BitmapFactory.Options options) {
        // A null inPreferredColorSpace leaves the choice of color space to the decoder's default.
        options.inPreferredColorSpace = null;
    }

    public static void clipOutRect(Canvas canvas, RectF rectF) {
        canvas.clipOutRect(rectF);
    }

    public static NotificationChannel createNotificationChannel(String id, CharSequence name) {
        // Importance 4 is NotificationManager.IMPORTANCE_HIGH. The channel has no effect until it
        // is registered with NotificationManager.createNotificationChannel.
        return new NotificationChannel(id, name, 4);
    }

    public static void noOp() {
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilderFrom(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }

    /**
     * Only changes the builder; the constraint applies to a JobInfo built and scheduled from it
     * afterwards.
     */
    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }
}
