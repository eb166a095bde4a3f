/*
 * Lists watch party members. addMember builds a ModelWatchPartyMember from the active member data
 * and appends it. f inflates item_user_watch_party into a WatchPartyMemberViewHolder. e fills a
 * row with avatar, name, role label, mic icons and a make-host button. isControlEnabled decides
 * whether other members' controls work. The current user is found by reading the "UserProfile"
 * preferences on every getCurrentUserId call. Labels use string resources when the language check
 * against "en" passes and fixed non-English text otherwise.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.s2_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l1_2;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelWatchPartyMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import random.RandomSource;
import state.DownloadState;

public final class WatchPartyAdapter extends androidx.recyclerview.widget.k0_2 {
    public final Context context;
    public final ArrayList members;
    /**
     * Assigned from outside. When false, the next bind disables other members' mic icons at half
     * opacity and hides their make-host button.
     */
    public boolean isControlEnabled;
    public boolean isHostMode;

    public WatchPartyAdapter(Context context) {
        com.google.android.gms.internal.fido.b_2.f(context, "context");
        this.context = context;
        this.members = new ArrayList();
    }

    @Override
    public final int a() {
        return this.members.size();
    }

    /**
     * Reads the member at i several times and the stored user id up to three times per bind. Any
     * failure, including an unreadable stored id, is printed and leaves the row partly set.
     */
    @Override
    public final void e(l1_2 holder, int i) {
        WatchPartyMemberViewHolder viewHolder = (WatchPartyMemberViewHolder) holder;
        CircleImageView userImageView = viewHolder.userImage;
        TextView makeHostButton = viewHolder.makeHostLabel;
        ArrayList members = this.members;
        try {
            String imageUrl = ((ModelWatchPartyMember) members.get(i)).getImageUrl();
            String memberType = ((ModelWatchPartyMember) members.get(i)).getType();
            int userId = ((ModelWatchPartyMember) members.get(i)).getUserId();

            ((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(userImageView.getContext())
                    .p(imageUrl)
                    .j(R.drawable.img_user_placeholder))
                    .e(R.drawable.img_user_placeholder))
                    .A(userImageView);

            viewHolder.userName.setText(((ModelWatchPartyMember) members.get(i)).getFullName());
            Locale locale = com.yariksoffice.lingver.b_2.d;
            if (com.google.android.gms.internal.fido.b_2.a(com.yariksoffice.lingver.a_2.f().a(), "en")) {
                String string = this.context.getString(R.string.wp_make_host);
                com.google.android.gms.internal.fido.b_2.c(string);
                makeHostButton.setText(string);
            } else {
                makeHostButton.setText("ធ្វើជាម្ចាស់");
            }
            View micMuteIcon = viewHolder.micMuteIcon;
            ImageView micUnmuteIcon = viewHolder.micUnmuteIcon;

            // The current user always controls their own mic; others only when controls are enabled
            if (userId == getCurrentUserId()) {
                micMuteIcon.setEnabled(true);
                micUnmuteIcon.setEnabled(true);
                micMuteIcon.setAlpha(1f);
                micUnmuteIcon.setAlpha(1f);
                makeHostButton.setVisibility(View.GONE);
            } else {
                micMuteIcon.setEnabled(isControlEnabled);
                micUnmuteIcon.setEnabled(isControlEnabled);
                micMuteIcon.setAlpha(isControlEnabled ? 1f : 0.5f);
                micUnmuteIcon.setAlpha(isControlEnabled ? 1f : 0.5f);
                makeHostButton.setVisibility(isControlEnabled ? View.VISIBLE : View.GONE);
            }
            String role_us_host = com.google.android.gms.internal.fido.b_2.a(com.yariksoffice.lingver.a_2.f().a(), "en") ?
                    this.context.getString(R.string.wp_role_host) : "ម្ចាស់";
            String roleMe = com.google.android.gms.internal.fido.b_2.a(com.yariksoffice.lingver.a_2.f().a(), "en") ?
                    this.context.getString(R.string.wp_role_me) : "ខ្ញុំ";

            // A HOST row reads "(host, me)" for the current user and "(host)" for others, built
            // from the role strings. A MEMBER row shows "(me)" only for the current user and hides
            // the label for others. Any other type leaves the label as the previous bind set it.
            boolean isHost = com.google.android.gms.internal.fido.b_2.a(memberType, "HOST");
            TextView label = viewHolder.hostLabel;
            if (isHost) {
                String host = (userId == getCurrentUserId()) ?
                        "(" + role_us_host + ", " + roleMe + ")" :
                        "(" + role_us_host + ")";
                label.setText(host);
                label.setVisibility(View.VISIBLE);
            } else if (com.google.android.gms.internal.fido.b_2.a(memberType, "MEMBER")) {
                String meHost = userId == getCurrentUserId() ? "(" + roleMe + ")" : "";
                label.setText(meHost);
                label.setVisibility(userId == getCurrentUserId() ? View.VISIBLE : View.GONE);
            }
            // The listener captures the bind position i, not the member itself.
            makeHostButton.setOnClickListener(new MediaItemClickListener(this, i, 4));

            // The unmute icon's drawable level is the member's volume times 50, so a volume of 3
            // gives level 150. A null volume leaves the level unchanged.
            Drawable level_u = micUnmuteIcon.getDrawable();
            Integer voice_level_memeber = ((ModelWatchPartyMember) members.get(i)).getVolume();

            Integer volume = null;

            if (voice_level_memeber != null) {
                volume = voice_level_memeber * 50;
            }

            if (volume != null) {
                level_u.setLevel(volume);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as DownloadMovieAdapter.f. i2 tracks the id being looked up so a
     * missing view is named in the exception, and the root must be a ConstraintLayout.
     */
    @Override
    public final l1_2 f(RecyclerView recyclerView, int i) {
        com.google.android.gms.internal.fido.b_2.f(recyclerView, "parent");
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_user_watch_party, recyclerView, false);

        int i2 = R.id.iv_mic_mute;
        ImageView ivMicMute = (ImageView) pe.w_2.j(i2, inflate);
        if (ivMicMute != null) {
            i2 = R.id.iv_mic_unmute;
            ImageView ivMicUnmute = (ImageView) pe.w_2.j(i2, inflate);
            if (ivMicUnmute != null) {
                i2 = R.id.tv_host;
                TextView tvHost = (TextView) pe.w_2.j(i2, inflate);
                if (tvHost != null) {
                    i2 = R.id.tv_make_host;
                    TextView tvMakeHost = (TextView) pe.w_2.j(i2, inflate);
                    if (tvMakeHost != null) {
                        i2 = R.id.tv_name_user;
                        TextView tvNameUser = (TextView) pe.w_2.j(i2, inflate);
                        if (tvNameUser != null) {
                            i2 = R.id.user_image;
                            CircleImageView userImage = (CircleImageView) pe.w_2.j(i2, inflate);
                            if (userImage != null) {
                                s2_2 binding = new s2_2((ConstraintLayout) inflate, ivMicMute, ivMicUnmute, tvHost, tvMakeHost, tvNameUser, userImage, 3);
                                return new WatchPartyMemberViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        String missingId = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Takes the first active member with this userId and appends one new row even if that user is
     * already in members. An unmatched id yields a "Guest" MEMBER whose image is taken from
     * DownloadState.avatarUrls with RandomSource.instance.
     */
    public final void addMember(int userId, ArrayList activeMembers) {
        com.google.android.gms.internal.fido.b_2.f(activeMembers, "activeMembers");
        ModelWatchPartyMember match = null;
        Iterator iterator = activeMembers.iterator();

        while (iterator.hasNext()) {
            ModelWatchPartyMember match_item = (ModelWatchPartyMember) iterator.next();
            if (match_item.getUserId() == userId) {
                match = match_item;
                break;
            }
        }

        ModelWatchPartyMember picked;
        if (match == null) {
            String randomImage = (String) kotlin.collections.o_2.U0(DownloadState.avatarUrls, RandomSource.instance);
            picked = new ModelWatchPartyMember(userId, randomImage, "Guest", "MEMBER", true, 0);
        } else {
            String image = match.getImageUrl();
            boolean isEmpty = image.length() == 0;
            // Fall back to a random avatar when the member has none
            if (isEmpty) {
                image = (String) kotlin.collections.o_2.U0(DownloadState.avatarUrls, RandomSource.instance);
            }
            // A matched member keeps its type and full name, with a null name stored as empty
            // text.
            picked = new ModelWatchPartyMember(userId, image != null ? image : "", match.getFullName() != null ? match.getFullName() : "", match.getType(), true, 0);
        }

        this.members.add(picked);
        int index = this.members.indexOf(picked);
        a.d(index);
    }

    /**
     * Reads "id" from the "UserProfile" preferences and parses it, so a stored "17" gives 17. A
     * missing id becomes the text "null", which makes parseInt throw NumberFormatException.
     */
    public final int getCurrentUserId() {
        SharedPreferences prefs = this.context.getSharedPreferences("UserProfile", 0);
        String id;
        if (prefs != null) {
            id = prefs.getString("id", null);
        } else {
            id = null;
        }
        return Integer.parseInt(String.valueOf(id));
    }
}
