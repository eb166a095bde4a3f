package com.elvevel.android.ui.main.adapter;

/**
 * Single no-argument callback; NotificationAdapter holds one as loadMoreListener.
 */
public interface NotificationLoadMoreListener {
    void onLoadMore();
}
