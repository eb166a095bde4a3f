/*
 * Receives a loaded image for the notification detail screen, shows it as a bitmap in the screen's
 * image view and keeps the same bitmap in the activity's bitmap field. Clearing changes nothing on
 * screen.
 */
package com.elvevel.android.ui.main.view.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import imagetarget.BaseImageTarget;
import imagetransition.ImageTransition;

public final class NotificationImageTarget
        extends BaseImageTarget {
    public final ActivityNotificationDetail detail;

    @Override
    public void onImageLoaded(Object resource, ImageTransition transition) {
        Bitmap bitmap = (Bitmap)resource;
        ((ImageView) this.detail.binding
                .image)
                .setImageBitmap(bitmap);
        this.detail.bitmap = bitmap;
    }

    @Override
    public void onImageCleared(Drawable placeholder) {
    }

    public NotificationImageTarget(ActivityNotificationDetail detail) {
        super();
        this.detail = detail;
    }
}
