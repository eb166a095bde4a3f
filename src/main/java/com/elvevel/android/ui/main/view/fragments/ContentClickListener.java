/*
 * Click handler for a NotificationFragment2 that resets the fragment's list views and calls
 * loadNotifications again. The mode given at construction picks between an unconditional reset
 * (mode 0) and one that only runs when AndroidUtils.isNetworkAvailable reports a connection (any
 * other mode). Both paths end in the same order: hide the panels that were showing, show
 * customCacheKey, set page back to 0, hide the footer container, then reload.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import app.binding.FooterBinding;
import app.binding.MediaItemBuilder;
import com.elvevel.android.utils.AndroidUtils;

public final class ContentClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the unconditional reset, any other value for the
     * network-gated one; loadNotifications gives its retry button mode 1.
     */
    public final int mode;
    /**
     * The fragment whose binding and page this listener changes; its binding must already exist
     * when the click arrives.
     */
    public final NotificationFragment2 fragment;

    public ContentClickListener(NotificationFragment2 fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        NotificationFragment2 fragment = this.fragment;
        switch (mode) {
            case 0: {
                int i = NotificationFragment2.DEFAULT_PAGE;
                com.google.android.gms.internal.fido.b_2.f(fragment, "this$0");

                // binding is read again from the fragment before each view change, and each read
                // is null-checked; a null binding ends with throw null, which raises a
                // NullPointerException.
                MediaItemBuilder b = fragment.binding;
                if (b == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                ((TextView) b.adsLoader).setVisibility(View.GONE);

                b = fragment.binding;
                if (b == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                ((LinearLayout) b.streamKeys).setVisibility(View.GONE);

                b = fragment.binding;
                if (b == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                ((NestedScrollView) b.customCacheKey).setVisibility(View.VISIBLE);

                // page goes back to 0 before the reload, so the fetch inside loadNotifications is
                // sent with page 0 and pageSize 15.
                fragment.page = 0;

                b = fragment.binding;
                if (b == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                ((NestedScrollView) b.customCacheKey).setVisibility(View.VISIBLE);

                b = fragment.binding;
                if (b == null) {
                    com.google.android.gms.internal.fido.b_2.G("binding");
                    throw null;
                }
                // clippingConfig is cast to FooterBinding so that its container can be hidden
                // before loading starts.
                FooterBinding footer = (FooterBinding) b.clippingConfig;
                footer.container.setVisibility(View.GONE);

                // loadNotifications builds a new view model and fetches only if a token is stored;
                // offline it shows its own no-connection state instead.
                fragment.loadNotifications();
                return;
            }

            default: {
                int i = NotificationFragment2.DEFAULT_PAGE;
                com.google.android.gms.internal.fido.b_2.f(fragment, "this$0");

                int none = AndroidUtils.NONE;
                FragmentActivity activity = fragment.requireActivity();
                com.google.android.gms.internal.fido.b_2.e(activity, "requireActivity(...)");
                // Without a connection this branch changes nothing: no view is touched and page
                // keeps its old value.
                if (AndroidUtils.isNetworkAvailable(activity)) {
                    MediaItemBuilder b = fragment.binding;
                    if (b == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) b.streamKeys).setVisibility(View.GONE);

                    b = fragment.binding;
                    if (b == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((NestedScrollView) b.customCacheKey).setVisibility(View.VISIBLE);

                    fragment.page = 0;

                    b = fragment.binding;
                    if (b == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    ((NestedScrollView) b.customCacheKey).setVisibility(View.VISIBLE);

                    b = fragment.binding;
                    if (b == null) {
                        com.google.android.gms.internal.fido.b_2.G("binding");
                        throw null;
                    }
                    FooterBinding footer = (FooterBinding) b.clippingConfig;
                    footer.container.setVisibility(View.GONE);

                    fragment.loadNotifications();
                }
                return;
            }
        }
    }
}
