/*
 * Click handler for a ComingSoonFragment that puts the list views back and reloads through
 * initComingSoonList. kind 0 always reloads and also hides the adsLoader text. Any other kind
 * reloads only when the network is available and otherwise does nothing. Both paths hide the
 * streamKeys layout and the empty-state container, show the customCacheKey scroll view and reset
 * offset to 0 before the reload.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;

import app.binding.MediaItemBuilder;
import layouts.EmptyStateBinding;

public final class RetryClickListener implements View.OnClickListener {
    /**
     * 0 reloads without checking; every other value checks connectivity first.
     */
    public final int kind;
    public final ComingSoonFragment fragment;

    public RetryClickListener(ComingSoonFragment comingSoonFragment, int i3) {
        this.kind = i3;
        this.fragment = comingSoonFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                b_2.f(this.fragment, "this$0");
                MediaItemBuilder mediaItemBuilder = this.fragment.binding;
                if (mediaItemBuilder == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((TextView) mediaItemBuilder.adsLoader).setVisibility(8);
                MediaItemBuilder mediaItemBuilder2 = this.fragment.binding;
                if (mediaItemBuilder2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((LinearLayout) mediaItemBuilder2.streamKeys).setVisibility(8);
                MediaItemBuilder mediaItemBuilder3 = this.fragment.binding;
                if (mediaItemBuilder3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((NestedScrollView) mediaItemBuilder3.customCacheKey).setVisibility(0);
                // offset goes back to 0 so that initComingSoonList starts from offset 0 instead of
                // continuing from the last position.
                this.fragment.offset = 0;
                MediaItemBuilder mediaItemBuilder4 = this.fragment.binding;
                if (mediaItemBuilder4 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((NestedScrollView) mediaItemBuilder4.customCacheKey).setVisibility(0);
                MediaItemBuilder mediaItemBuilder5 = this.fragment.binding;
                if (mediaItemBuilder5 == null) {
                    b_2.G("binding");
                    throw null;
                }
                ((LinearLayout) ((EmptyStateBinding) mediaItemBuilder5.clippingConfig).container).setVisibility(8);
                // The views are switched before the reload, so the scroll view is showing and the
                // empty state is hidden while the list loads.
                this.fragment.initComingSoonList();
                break;
            default:
                b_2.f(this.fragment, "this$0");
                // When offline, this kind leaves every view and the offset as they are, and shows
                // no message.
                if (AndroidUtils.isNetworkAvailable(this.fragment.requireActivity())) {
                    MediaItemBuilder mediaItemBuilder6 = this.fragment.binding;
                    if (mediaItemBuilder6 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) mediaItemBuilder6.streamKeys).setVisibility(8);
                    MediaItemBuilder mediaItemBuilder7 = this.fragment.binding;
                    if (mediaItemBuilder7 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((NestedScrollView) mediaItemBuilder7.customCacheKey).setVisibility(0);
                    this.fragment.offset = 0;
                    MediaItemBuilder mediaItemBuilder8 = this.fragment.binding;
                    if (mediaItemBuilder8 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((NestedScrollView) mediaItemBuilder8.customCacheKey).setVisibility(0);
                    MediaItemBuilder mediaItemBuilder9 = this.fragment.binding;
                    if (mediaItemBuilder9 == null) {
                        b_2.G("binding");
                        throw null;
                    }
                    ((LinearLayout) ((EmptyStateBinding) mediaItemBuilder9.clippingConfig).container).setVisibility(8);
                    // The same reset as kind 0, except that the adsLoader text keeps its current
                    // visibility.
                    this.fragment.initComingSoonList();
                }
                break;
        }
    }
}
