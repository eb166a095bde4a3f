/*
 * Single no-argument callback; MovieAdapter holds one as loadMoreListener.
 */
package com.elvevel.android.ui.main.adapter;

public interface LoadMoreListener {
    void onLoadMore();
}
