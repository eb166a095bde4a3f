/*
 * Binds ModelWatchPartyMember entries from members into rows with a picture, a name and approve
 * and decline buttons. f inflates item_user_request_join and requires four child views. e fills a
 * UserRequestViewHolder and gives both buttons a WatchPartyRequestClickListener with this adapter
 * and the member's user id, using 0 for approve and 1 for decline. removeMember takes every entry
 * with a given user id out of members in one pass and then passes each removed row's position to
 * a.e.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import binding.WebViewBinding;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelWatchPartyMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Predicate;

import viewbinding.ViewBindings;

public final class UserRequestJoinAdapter extends k0_2 {

    /**
     * Raw list that may hold nulls. Binding shows an empty name and uses user id 0 for a null
     * entry, and removeMember never treats a null entry as a match.
     */
    public ArrayList members;

    public final Context context;

    public UserRequestJoinAdapter(Context context) {
        super();
        com.google.android.gms.internal.fido.b_2.f(context,"context");
        this.context = context;
        this.members = new ArrayList();
        members = new ArrayList();
    }

    @Override
    public int a() {
        return members.size();
    }

    @Override
    public void e(l1_2 viewHolder, int position) {
        // The cast comes before the try, so a holder of another type throws here and is not caught
        // below.
        CircleImageView image = ((UserRequestViewHolder)viewHolder).userImage;

        try {

            com.bumptech.glide.k_2 k2 = (com.bumptech.glide.k_2)com.bumptech.glide.b_2.e(image.getContext()).p(members.get(position) != null ? ((ModelWatchPartyMember)members.get(position)).getImageUrl() : null).j(R.drawable.img_user_placeholder);
            com.bumptech.glide.k_2 k2_ = (com.bumptech.glide.k_2)(k2).e(R.drawable.img_user_placeholder);
            (k2_).A(image);

            String fullName = members.get(position) != null ? ((ModelWatchPartyMember)members.get(position)).getFullName() : null;
            ((UserRequestViewHolder)viewHolder).userName.setText(fullName != null ? fullName : "");

            UserRequestViewHolder holder = (UserRequestViewHolder)viewHolder;
            // A null entry gives 0, so that row's buttons act on user id 0.
            final int userId = members.get(position) != null ? ((ModelWatchPartyMember)members.get(position)).getUserId() : 0;

            holder.approveButton.setOnClickListener(new WatchPartyRequestClickListener(this, userId, 0));

            holder = (UserRequestViewHolder)viewHolder;
            holder.declineButton.setOnClickListener(new WatchPartyRequestClickListener(this, userId, 1));

        } catch (Exception e2) {
            // A failure is only printed, so the row keeps whatever was set on it before the
            // failure.
            e2.printStackTrace();
        }
    }

    @Override
    public l1_2 f(final RecyclerView parent, int viewType) {
        com.google.android.gms.internal.fido.b_2.f(parent,"parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_request_join, parent, false);
        // missingId follows the next lookup, so the exception names the first absent view in this
        // order: approve, decline, name, image.
        int missingId = R.id.iv_approve;
        Button approveButton = (Button) ViewBindings.findChildViewById(R.id.iv_approve, view);
        if (approveButton != null) {
            missingId = R.id.iv_decline;
            Button declineButton = (Button) ViewBindings.findChildViewById(R.id.iv_decline, view);
            if (declineButton != null) {
                missingId = R.id.tv_name_user;
                TextView nameView = (TextView) ViewBindings.findChildViewById(R.id.tv_name_user, view);
                if (nameView != null) {
                    missingId = R.id.user_image;
                    CircleImageView imageView = (CircleImageView) ViewBindings.findChildViewById(R.id.user_image, view);
                    if (imageView != null) {
                        WebViewBinding binding = new WebViewBinding((ConstraintLayout) view, approveButton, declineButton, nameView, imageView, 6);
                        return new UserRequestViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * An entry matches only if it is non-null and its getUserId() equals id. Every such entry is
     * removed, not just the first.
     */
    public final void removeMember(int id) {
        ArrayList members = this.members;
        Iterator iterator = members.iterator();
        Object found;
        ModelWatchPartyMember member;
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
            member = (ModelWatchPartyMember) found;
        } while (member == null || member.getUserId() != id);
        int index = members.indexOf((ModelWatchPartyMember) found);

        Predicate<Object> matchesUser = item -> {
            ModelWatchPartyMember candidate = (ModelWatchPartyMember) item;
            return candidate != null && candidate.getUserId() == id;
        };

        // Move the members to keep to the front, then cut off the rest
        int lastIndex = androidx.appcompat.app.a_2.m(members);
        int cursor = 0;
        ArrayList<Integer> removedPositions = new ArrayList<>();
        if (lastIndex >= 0) {
            int kept = 0;
            while (true) {
                Object item = members.get(cursor);
                if (!matchesUser.test(item)) {
                    if (kept != cursor) {
                        members.set(kept, item);
                    }
                    kept++;
                } else {
                    removedPositions.add(kept);
                }
                if (cursor == lastIndex) {
                    // cursor now holds the count of kept entries, so every index from here to the
                    // end holds a leftover.
                    cursor = kept;
                    break;
                }
                cursor++;
            }
        }
        if (cursor < members.size()) {
            int last = androidx.appcompat.app.a_2.m(members);
            // Removing from the tail downward means each remove(last) takes the current last
            // element and shifts nothing that still has to go.
            if (cursor <= last) {
                while (true) {
                    members.remove(last);
                    if (last == cursor) {
                        break;
                    }
                    last--;
                }
            }
        }

        // Each removal is reported at its position after the earlier removals; with no match nothing is reported.
        for (int position : removedPositions) {
            a.e(position);
        }
    }

}
