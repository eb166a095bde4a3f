/*
 * Opens the notification detail screen when a notification card is tapped. It keeps the adapter,
 * the row position, the date string formatted during binding and the holder; on click it reads the
 * entry at that position from adapter.items, builds a map of title, urlImage, date and desc, and
 * hands it to AndroidUtils.startActivityWithMap with ActivityNotificationDetail.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.data.model.Notification;
import com.elvevel.android.ui.main.view.activities.ActivityNotificationDetail;
import com.elvevel.android.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.text.j_2;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationAdapter adapter;
    public final String formatDate;
    public final l1_2 holder;
    public final int position;

    public NotificationClickListener(NotificationAdapter adapter, int position, String formatDate, l1_2 holder) {
        this.adapter = adapter;
        this.position = position;
        this.formatDate = formatDate;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        NotificationAdapter notificationAdapter = this.adapter;
        String formatDateLange = this.formatDate;
        l1_2 holder = this.holder;

        Context context = view.getContext();
        // The trace line is written first, so the log records the tap even if the launch below
        // fails.
        AndroidUtils.appendLogToFile(context, "Go to notification detail");
        HashMap hashMap = new HashMap();

        int i = this.position;
        ArrayList arrayList = notificationAdapter.items;
        // The entry is read at click time, not bind time; a null entry gives null title, image URL
        // and description.
        Notification notification = (Notification) arrayList.get(i);
        hashMap.put("title", notification != null ? notification.getTitle() : null);

        Notification notification2 = (Notification) arrayList.get(i);
        hashMap.put("urlImage", notification2 != null ? notification2.getImageUrl() : null);
        // Not recomputed: this is the exact string shown in the row.
        hashMap.put("date", formatDateLange);

        Notification notification3 = (Notification) arrayList.get(i);
        String description;
        String trimmedDescription;
        if (notification3 != null && (description = notification3.getDescription()) != null) {
            // Goes through j_2.S as the adapter does, so the detail screen gets the same text the
            // list showed.
            trimmedDescription = j_2.S(description).toString();
        } else {
            trimmedDescription = null;
        }
        hashMap.put("desc", trimmedDescription);

        // NotificationAdapter creates this listener only inside its NotificationViewHolder branch,
        // so the cast holds for listeners it built.
        AndroidUtils.startActivityWithMap(((NotificationViewHolder) holder).cardNotification.getContext(), ActivityNotificationDetail.class, hashMap, null);
    }
}
