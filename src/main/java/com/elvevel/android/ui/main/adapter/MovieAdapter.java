/*
 * Feeds rows of movie posters from a mutable items list, where a null entry stands for a progress
 * row. addAll and appendItems grow the list, removeLoadingItem drops its last entry, and c picks a
 * view type per entry, which f turns into a MovieViewHolder2 or a ProgressViewHolder. e binds a
 * poster image and a click listener to each movie holder. requestLoadMore posts a one-shot
 * callback guarded by isLoading.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.R;
import com.elvevel.android.data.model.VOD;
import com.elvevel.android.data.model.VODGallery;
import com.bumptech.glide.k_2;

import java.util.ArrayList;
import java.util.List;

import imageload.ImageOptions;
import progress.ProgressItemBinding;
import web.WebViewBinding;

public final class MovieAdapter extends k0_2 {
    public final Context context;
    /**
     * Entries are VOD objects or null; e casts non-null entries to VOD.
     */
    public ArrayList items;
    /**
     * Starts true; requestLoadMore clears it, and nothing in this class sets it back.
     */
    public boolean isLoading;
    public final int itemViewType;
    public final int loadingViewType;
    public final LoadMoreListener loadMoreListener;

    public MovieAdapter(LoadMoreListener loadMoreListener, Context context) {
        this.loadMoreListener = loadMoreListener;
        this.items = new ArrayList();
        this.itemViewType = 1;
        this.isLoading = true;
        this.context = context;
        this.loadingViewType = 204;
        this.items = new ArrayList();
    }

    /**
     * Appends, then calls d() with no range.
     */
    public final void addAll(List list) {
        this.items.addAll(list);
        d();
    }

    /**
     * The inserted range comes from the sizes before and after; with 10 items and 5 appended, a.c
     * gets start 10 and count 5.
     */
    public final void appendItems(List list) {
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        if (size >= 0) {
            int size2 = arrayList.size();
            arrayList.addAll(list);
            int size3 = arrayList.size();
            a.c(size2, null, size3 - size2);
        }
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final int c(int i) {
        // A null entry yields type 0, which f maps to a progress row.
        return this.items.get(i) != null ? this.itemViewType : 0;
    }

    @Override
    public final void e(l1_2 holder, int i) {
        if (holder instanceof MovieViewHolder2) {
            try {
                VOD vod = (VOD) this.items.get(i);
                VODGallery gallery;
                String posterUrl;
                // A missing VOD or gallery leaves posterUrl null, and the image request still
                // runs, passing img_place_holder.
                if (vod == null || (gallery = vod.getGallery()) == null) {
                    posterUrl = null;
                } else {
                    posterUrl = gallery.getPosterUrl();
                }

                ((k_2) com.bumptech.glide.b_2.e(this.context).p(posterUrl).F(ImageOptions.create()).j(R.drawable.img_place_holder)).A(((MovieViewHolder2) holder).posterImage);

                ((MovieViewHolder2) holder).constraintItemMovie.setOnClickListener(new MediaItemClickListener(this, i, 1));

            } catch (Exception e) {
                // On failure the holder keeps whatever image and listener it had before.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final l1_2 f(RecyclerView recyclerView, int i) {
        // Only itemViewType yields a movie row; any other type, including 0, gets a
        // ProgressViewHolder.
        if (i == this.itemViewType) {
            LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
            WebViewBinding item_movie = WebViewBinding.inflate(from, recyclerView);
            return new MovieViewHolder2(item_movie);
        }
        ProgressItemBinding loading_item = ProgressItemBinding.inflate(LayoutInflater.from(recyclerView.getContext()), recyclerView);
        return new ProgressViewHolder(loading_item, 0);
    }

    public final void removeLoadingItem() {
        ArrayList arrayList = this.items;
        // On an empty list nothing is removed or reported.
        if (arrayList.size() > 0) {
            int size = arrayList.size() - 1;
            arrayList.remove(size);
            a.e(size);
        }
    }

    public final void requestLoadMore() {
        if (this.isLoading) {
            this.isLoading = false;
            // Handler() binds to the calling thread's Looper, so the callback runs on a later pass
            // of that loop, not inside this call.
            new Handler().post(new androidx.activity.d_2(15, this));
        }
    }
}
