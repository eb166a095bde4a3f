/*
 * Watches the home header image load for a MovieHomeFragment. A finished load leaves the header
 * views as they are. A failed load whose message kotlin.text.j_2.t accepts against "Failed to load
 * resource" hides the header logo and shows the current VOD's title as text instead. Any other
 * failure changes nothing.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import app.binding.ListBinding;
import com.elvevel.android.data.model.VOD;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.internal.fido.b_2;
import request.ImageRequestListener;
import target.ImageTarget;

public final class PosterLoadListener implements ImageRequestListener {
    public final MovieHomeFragment fragment;

    public PosterLoadListener(MovieHomeFragment movieHomeFragment) {
        this.fragment = movieHomeFragment;
    }

    @Override
    public final void onLoadReady(Object obj, Object obj2, ImageTarget imageTarget, DataSource dataSource) {
        // This method only casts the loaded object and passes the model and data source to b_2.f;
        // it touches no view.
        Drawable drawable = (Drawable) obj;
        b_2.f(obj2, "model");
        b_2.f(dataSource, "dataSource");
    }

    @Override
    public final void onLoadFailed(GlideException glideException, ImageTarget imageTarget) {
        b_2.f(imageTarget, "target");
        // A null exception, or a message that j_2.t rejects, leaves the header as it is.
        if (glideException != null) {
            String localizedMessage = glideException.getLocalizedMessage();
            if (localizedMessage != null && kotlin.text.j_2.t(localizedMessage, "Failed to load resource", false)) {
                // Show the title as text when the header image cannot be loaded
                MovieHomeFragment movieHomeFragment = this.fragment;
                ListBinding listBinding = movieHomeFragment.binding;
                if (listBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((ImageView) listBinding.contentBinding.headerLogo).setVisibility(8);
                ListBinding listBinding2 = movieHomeFragment.binding;
                if (listBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                listBinding2.contentBinding.headerTitle.setVisibility(0);
                ListBinding listBinding3 = movieHomeFragment.binding;
                if (listBinding3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                TextView textView = listBinding3.contentBinding.headerTitle;
                VOD vod = movieHomeFragment.currentVod;
                // With no currentVod the text is set to null, which a TextView shows as empty.
                textView.setText(vod != null ? vod.getTitle() : null);
            }
        }
    }
}
