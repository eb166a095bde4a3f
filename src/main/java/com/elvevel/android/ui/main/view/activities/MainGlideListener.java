/*
 * A Glide request listener for ActivityMain. Once the animated GIF resource is ready, it limits
 * the GIF to one loop and registers a mode-0 MainDrawableCallback on it, so the activity's token
 * request starts from that callback. A load failure only has its target argument passed to b_2.f.
 */
package com.elvevel.android.ui.main.view.activities;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.internal.fido.b_2;

import gifdrawable.AnimatedGifDrawable;
import imagerequest.ImageRequestListener;
import imagetarget.ImageTarget;

import java.util.ArrayList;

public final class MainGlideListener implements ImageRequestListener {
    public final ActivityMain activity;

    public MainGlideListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(GlideException e, ImageTarget target) {
        b_2.f(target, "target");
    }

    @Override
    public void onResourceReady(Object resource, Object model, ImageTarget target, DataSource dataSource) {
        AnimatedGifDrawable resource2 = (AnimatedGifDrawable) resource;
        b_2.f(model, "model");
        b_2.f(target, "target");
        b_2.f(dataSource, "dataSource");

        // resource must be an AnimatedGifDrawable or the cast above throws. The callback list is
        // created only when absent, so each ready event appends one more callback and keeps
        // earlier ones.
        resource2.loopCount = 1;
        MainDrawableCallback callback = new MainDrawableCallback(activity, 0);
        if (resource2.animationCallbacks == null) {
            resource2.animationCallbacks = new ArrayList<>();
        }
        resource2.animationCallbacks.add(callback);
    }

}
