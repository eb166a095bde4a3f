/*
 * Shows notifications from an items list, turning null entries into progress rows. For each
 * notification row, e writes the title, the description after j_2.S, and a date parsed as ISO
 * date-time, moved to the zone from c0_2.h(), formatted with c0_2.B() and ended with a localized
 * AM or PM string. The same formatted date goes into a NotificationClickListener that opens the
 * detail screen. f inflates item_list_notification by hand and throws if any expected child view
 * is absent.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.c0_2;
import androidx.appcompat.widget.s2_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.R;
import com.elvevel.android.data.model.Notification;
import com.google.android.gms.internal.fido.b_2;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import kotlin.text.j_2;
import kotlin.text.l_2;
import progress.ProgressItemBinding;
import views.ViewFinder;

public final class NotificationAdapter extends k0_2 {
    public final Context context;
    public ArrayList items;
    public boolean isLoading;
    public final int itemViewType;
    public final NotificationLoadMoreListener loadMoreListener;


    public NotificationAdapter(NotificationLoadMoreListener onLoadMoreListener, Context context) {
        this.loadMoreListener = onLoadMoreListener;
        this.items = new ArrayList();
        this.itemViewType = 1;
        this.isLoading = true;
        this.context = context;
        this.items = new ArrayList();
    }

    @Override
    public final int a() {
        return this.items.size();
    }

    @Override
    public final int c(int i) {
        // Null entries get type 0 and become progress rows in f.
        return this.items.get(i) != null ? this.itemViewType : 0;
    }

    @Override
    public final void e(l1_2 holder, int i) {
        TextView textView;
        try {
            // Holders of any other type, such as progress rows, are left unbound.
            if (holder instanceof NotificationViewHolder) {
                try {
                    textView = ((NotificationViewHolder) holder).title;
                    ArrayList arrayList = this.items;

                    // Each field is read through its own get(i) with a null check, so a null entry
                    // sets title and description to null rather than throwing.
                    Notification notification = (Notification) arrayList.get(i);

                    textView.setText(notification != null ? notification.getTitle() : null);
                    TextView textView2 = ((NotificationViewHolder) holder).description;
                    Notification notification2 = (Notification) arrayList.get(i);
                    String description;
                    String trimmedDescription;
                    if (notification2 != null && (description = notification2.getDescription()) != null) {
                        trimmedDescription = j_2.S(description).toString();
                    } else {
                        trimmedDescription = null;
                    }
                    // Title and description are set before the date is parsed, so they stay shown
                    // even when parsing fails below.
                    textView2.setText(trimmedDescription);
                    Notification notification3 = (Notification) arrayList.get(i);
                    // A null notification or pushedAt becomes the string "null", which
                    // ISO_DATE_TIME cannot parse. The inner catch then clears the date and the
                    // click listener for this row.
                    ZonedDateTime withZoneSameInstant = ZonedDateTime.parse(String.valueOf(notification3 != null ? notification3.getPushedAt() : null), DateTimeFormatter.ISO_DATE_TIME).withZoneSameInstant(c0_2.h());
                    String format = withZoneSameInstant.format(c0_2.B());
                    b_2.c(format);
                    String string;
                    String format2;
                    // Appends the localized AM or PM label to the formatted date.
                    if (b_2.a(l_2.Y(2, format), "AM")) {
                        Context context = this.context;
                        // format2 is l_2.V(format) followed directly by the resource string, with
                        // no separator added here.
                        String datePart = l_2.V(format);
                        string = context.getString(R.string.date_time_am);
                        StringBuilder builder = new StringBuilder();
                        builder.append(datePart);
                        builder.append(string);
                        format2 = builder.toString();
                    } else {
                        Context context2 = this.context;
                        String datePart2 = l_2.V(format);
                        string = context2.getString(R.string.date_time_pm);
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(datePart2);
                        builder2.append(string);
                        format2 = builder2.toString();
                    }
                    ((NotificationViewHolder) holder).date.setText(format2);
                    ((NotificationViewHolder) holder).cardNotification.setOnClickListener(new NotificationClickListener(this, i, format2, holder));

                } catch (Exception e2) {
                    // The reset matters because holder objects are reused across binds; without it
                    // a tap could still run a listener set for an earlier row.
                    e2.printStackTrace();
                    ((NotificationViewHolder) holder).date.setText(null);
                    ((NotificationViewHolder) holder).cardNotification.setOnClickListener(null);
                }
            }
        } catch (Exception e3) {
            // Catches failures raised inside the inner catch block itself and logs them under tag
            // "Err".
            Log.e("Err", e3.getLocalizedMessage());
        }

    }

    @Override
    public final l1_2 f(RecyclerView recyclerView, int i) {
        if (i == this.itemViewType) {
            // Inflated without attaching to recyclerView, since RecyclerView attaches its rows
            // itself.
            View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_list_notification, recyclerView, false);
            // i2 tracks the ID being checked, so the exception below names the first child that
            // was not found.
            int i2 = R.id.card_notification;
            CardView cardView = (CardView) ViewFinder.findChildView(R.id.card_notification, inflate);
            if (cardView != null) {
                // The root itself serves as the constraint layout argument; no separate lookup is
                // made for it.
                ConstraintLayout constraintLayout = (ConstraintLayout) inflate;

                i2 = R.id.date;
                TextView textView = (TextView) ViewFinder.findChildView(R.id.date, inflate);
                if (textView != null) {
                    ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.icon_notification, inflate);
                    i2 = R.id.icon_notification;
                    if (imageView != null) {
                        TextView textView2 = (TextView) ViewFinder.findChildView(R.id.title, inflate);
                        i2 = R.id.title;
                        if (textView2 != null) {
                            TextView textView3 = (TextView) ViewFinder.findChildView(R.id.tv_desc, inflate);
                            i2 = R.id.tv_desc;
                            if (textView3 != null) {
                                // NotificationViewHolder reads its views back from this object's
                                // fields.
                                s2_2 notificationBinding = new s2_2((ConstraintLayout) inflate, cardView, constraintLayout, textView, imageView, textView2, textView3, 2);
                                return new NotificationViewHolder(notificationBinding);
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returns null; a layout without R.id.date gives "Missing
            // required view with ID: " plus that resource's full name.
            String resourceName = inflate.getResources().getResourceName(i2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } else {
            ProgressItemBinding loading_item = ProgressItemBinding.inflate(LayoutInflater.from(recyclerView.getContext()), recyclerView);
            // Variant 1 here against 0 in MovieAdapter; ProgressViewHolder does not use it.
            return new ProgressViewHolder(loading_item, 1);
        }
    }

}
