/*
 * Supplies one page per Advertisements entry, each showing the ad image loaded through Glide with
 * a click listener. With more than one item, two extra pages are added and toRealPosition maps
 * pager positions back to list indices so that the ends wrap. A removed page is kept in viewCache
 * under key 0, and the next f call reuses it instead of inflating a new one.
 */
package com.elvevel.android.ui.main.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvevel.android.R;
import com.elvevel.android.data.model.Advertisements;

import java.util.List;

public final class AdsSliderAdapter extends z1.a_2 {
    public final List items;
    public final boolean circular;
    public boolean refreshing;
    public SparseArray viewCache = new SparseArray();
    public boolean multipleItems = true;

    public AdsSliderAdapter(List list) {
        this.circular = true;
        this.items = list;
        this.viewCache = new SparseArray();
        List list2 = this.items;
        // multipleItems is false for a null list or a single-item list, which turns off the two
        // extra pages.
        this.multipleItems = list2 != null && list2.size() > 1;
        h();
    }

    @Override
    public final void a(ViewGroup viewGroup, int i2, Object object) {
        com.google.android.gms.internal.fido.b_2.f(viewGroup, "container");
        com.google.android.gms.internal.fido.b_2.f(object, "object");

        if (this.circular && this.multipleItems) {
            toRealPosition(i2);
        }

        // Only one removed view is kept, because a later put under key 0 replaces any earlier one,
        // and nothing is cached while h is running.
        viewGroup.removeView((View) object);
        if (!this.refreshing) {
            this.viewCache.put(0, object);
        }
    }

    @Override
    public final int c() {
        List list = this.items;
        int size = list != null ? list.size() : 0;
        // For example, 3 items give 5 pages, 1 item gives 1 page, and a null list gives 0.
        return this.circular && this.multipleItems ? size + 2 : size;
    }

    @Override
    public final int d(Object object) {
        com.google.android.gms.internal.fido.b_2.f(object, "object");
        // Returns -2 for every object, whatever page it holds.
        return -2;
    }

    @Override
    public final Object f(ViewGroup viewGroup, int i2) {
        com.google.android.gms.internal.fido.b_2.f(viewGroup, "container");

        if (this.circular && this.multipleItems) {
            i2 = toRealPosition(i2);
        }

        View inflate;
        // A cached view is removed from the cache when it is reused, so the cache cannot hand it
        // out a second time.
        if (this.viewCache.get(0, null) == null) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image_slider, viewGroup, false);
            com.google.android.gms.internal.fido.b_2.e(inflate, "inflate(...)");
        } else {
            Object obj = this.viewCache.get(0);
            com.google.android.gms.internal.fido.b_2.e(obj, "viewCache[viewType]");

            inflate = (View) obj;
            this.viewCache.remove(0);
        }

        ImageView imageView = inflate.findViewById(R.id.image_slider);

        Advertisements advertisement;
        List list = this.items;
        if (list != null) {
            advertisement = (Advertisements) list.get(i2);
        } else {
            advertisement = null;
        }

        String imageUrl = advertisement != null ? advertisement.getImageUrl() : null;

        // Both chained options get the same img_place_holder_sponsor drawable, and the request
        // targets the page's ImageView.
        k3.a_2 request = (com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(inflate.getContext()).p(imageUrl)
                .j(R.drawable.img_place_holder_sponsor))
                .e(R.drawable.img_place_holder_sponsor);
        ((com.bumptech.glide.k_2) request.o(g3.i_2.b, Boolean.TRUE))
                .A(imageView);

        imageView.setOnClickListener(new ItemActionClickListener(inflate, this, i2, 0));
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean g(View view, Object object) {
        com.google.android.gms.internal.fido.b_2.f(view, "view");
        com.google.android.gms.internal.fido.b_2.f(object, "object");

        return view == object;
    }

    @Override
    public final void h() {
        // refreshing stays true only for the duration of the superclass call, so a does not cache
        // views that are removed during that call.
        this.refreshing = true;
        super.h();
        this.refreshing = false;
    }

    // Maps a pager position, including the two wrap-around pages, to an item index.
    public final int toRealPosition(int i2) {
        if (this.circular && this.multipleItems) {
            // With 3 items c() is 5: position 0 maps to item 2, positions 1 to 3 map to items 0 to
            // 2, and position 4 maps back to item 0.
            if (i2 == 0) {
                return c() - 3;
            } else if (i2 <= c() - 2) {
                return i2 - 1;
            } else {
                return 0;
            }
        }
        return i2;
    }
}
