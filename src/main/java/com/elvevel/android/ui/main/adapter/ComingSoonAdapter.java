/*
 * Binds upcoming titles from items into ComingSoonViewHolder rows. f inflates
 * item_list_coming_soon and requires six child views. e fills the image, title, HTML description,
 * a release-date label and a genre line from the ComingSoonList at a position. Any exception
 * during binding is caught and printed, so a bad entry leaves a partly filled row and the list
 * carries on. Each card click goes to a MediaItemClickListener that holds this adapter and the
 * position.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import app.binding.ReportBuilder;
import transition.ImageTransitions;

import com.elvevel.android.R;
import com.elvevel.android.data.model.ComingSoonGenres;
import com.elvevel.android.data.model.ComingSoonList;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import viewbinding.ViewBindings;

/**
 * Shows upcoming titles. hasMore starts true and onLoadMoreListener is required, while context may
 * be null; binding does not read it, only the row click does.
 */
public final class ComingSoonAdapter extends k0_2 {

    public final Context context;
    public final NotificationLoadMoreListener onLoadMoreListener;
    public boolean hasMore;
    /**
     * Raw list of ComingSoonList entries that may hold nulls. Every read in e checks the entry
     * first and falls back to null text.
     */
    public ArrayList items;

    public ComingSoonAdapter(NotificationLoadMoreListener listener, Context context) {
        super();
        com.google.android.gms.internal.fido.b_2.f(listener,"onLoadMoreListener");
        this.onLoadMoreListener = listener;
        this.items = new ArrayList();
        this.hasMore = true;
        this.context = context;
        items = new ArrayList();
    }

    @Override
    public int a() {
        return this.items.size();
    }

    @Override
    public void e(l1_2 viewHolder, final int position) {
        // Holders of any other type are left as they are.
        if (!(viewHolder instanceof ComingSoonViewHolder)) {
            return;
        }
        try {
            ImageView iv = ((ComingSoonViewHolder)viewHolder).movieImage;

            // The image request is made before the rest of the row is filled in.
            com.bumptech.glide.k_2 k2 = (com.bumptech.glide.k_2)com.bumptech.glide.b_2.e(iv.getContext()).p(items.get(position) != null ? ((ComingSoonList)this.items.get(position)).getImageUrl() : null).F(ImageTransitions.defaultTransition()).j(R.drawable.placeholder_coming_soon);
            com.bumptech.glide.k_2 k2_ = (com.bumptech.glide.k_2)k2;

            k2_.A(((ComingSoonViewHolder)viewHolder).movieImage);

            // A null release time becomes the text "null". Parsing that fails, and the label then
            // shows no date.
            String dateString = String.valueOf((items.get(position) != null ? ((ComingSoonList)this.items.get(position)).getReleasedAt() : null));
            DateTimeFormatter fmt = DateTimeFormatter.ISO_DATE_TIME;
            ZonedDateTime releasedDate = null;
            try {
                // The string must carry a time and an offset or zone. A date alone, or a time with
                // no zone, throws here and leaves releasedDate null. A parsed value is moved to
                // the zone returned by c0_2.h() before it is formatted.
                releasedDate = ZonedDateTime.parse(dateString, fmt).withZoneSameInstant(androidx.appcompat.app.c0_2.h());
            } catch (DateTimeParseException dateFailure) {
                releasedDate = null;
            }

            Locale lang = com.yariksoffice.lingver.b_2.d;
            // English puts the month first, other languages the day
            DateTimeFormatter fmt2 = DateTimeFormatter.ofPattern(com.google.android.gms.internal.fido.b_2.a(com.yariksoffice.lingver.a_2.f().a(), "en") ? "MMMM dd" : "dd MMMM");
            // With no parsed date, cdate is empty and the label becomes the coming_soon_desc text
            // followed by a lone trailing space.
            String cdate = releasedDate != null ? releasedDate.format(fmt2) : "";


            ((ComingSoonViewHolder)viewHolder).movieTitle.setText((items.get(position) != null ? ((ComingSoonList)this.items.get(position)).getTitle() : null));
            ((ComingSoonViewHolder)viewHolder).movieDesc.setText(Html.fromHtml(items.get(position) != null ? ((ComingSoonList)this.items.get(position)).getDescription() : null,63));
            ((ComingSoonViewHolder)viewHolder).comingSoonLabel.setText((iv.getContext().getString(R.string.coming_soon_desc) + " " + cdate));
            ArrayList<ComingSoonGenres> gens = items.get(position) != null ? ((ComingSoonList)this.items.get(position)).getVodGenres() : null;

            ArrayList<ComingSoonGenres> genres = gens;
            TextView genreView = ((ComingSoonViewHolder)viewHolder).movieGenre;

            // 8 is View.GONE and 0 is View.VISIBLE. The genre line hides only for an empty list; a
            // null list stays visible and gets null text below.
            int visibility = ((genres) != null && genres.isEmpty()) ? 8 : 0;
            genreView.setVisibility(visibility);

            TextView tv = ((ComingSoonViewHolder)viewHolder).movieGenre;
            String genreList = null;
            if (genres != null) {
                String joined = "";
                Iterator iter = genres.iterator();
                while(iter.hasNext()) {
                    Object element = iter.next();
                    ComingSoonGenres g = (ComingSoonGenres)element;
                    // Each name is followed by the separator, so genres A and B build "A · B · "
                    // before the result is passed to j_2.J.
                    joined = (joined + g.getName() + " · ");
                }
                genreList = kotlin.text.j_2.J(joined, " · ");
            }

            tv.setText(genreList);
            ((ComingSoonViewHolder)viewHolder).comingSoonCard.setOnClickListener(new MediaItemClickListener(this, position, 0));

        } catch (Exception e) {
            // Printing the stack trace is itself guarded. Only if printing throws is that second
            // exception's message logged under the tag Err, and a null message logs nothing.
            try {
                e.printStackTrace();
            } catch (Exception printFailure) {
                String errMessage = printFailure.getLocalizedMessage();
                if (errMessage != null) {
                    Log.e("Err", errMessage);
                }
            }
        }
    }

    @Override
    public l1_2 f(final RecyclerView parent, int viewType) {
        com.google.android.gms.internal.fido.b_2.f(parent,"parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_coming_soon, parent, false);
        // missingId is moved ahead before each lookup, so the exception names the first absent
        // view in this order: card, image, coming-soon text, description, genre, title.
        int missingId = R.id.card_coming_soon;
        CardView cardView = (CardView) ViewBindings.findChildViewById(R.id.card_coming_soon, view);
        if (cardView != null) {
            ConstraintLayout layout = (ConstraintLayout) view;
            missingId = R.id.image_movie;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(R.id.image_movie, view);
            if (imageView != null) {
                missingId = R.id.tv_coming_soon;
                TextView comingSoonView = (TextView) ViewBindings.findChildViewById(R.id.tv_coming_soon, view);
                if (comingSoonView != null) {
                    missingId = R.id.tv_movie_desc;
                    TextView descView = (TextView) ViewBindings.findChildViewById(R.id.tv_movie_desc, view);
                    if (descView != null) {
                        missingId = R.id.tv_movie_genre;
                        TextView genreView = (TextView) ViewBindings.findChildViewById(R.id.tv_movie_genre, view);
                        if (genreView != null) {
                            missingId = R.id.tv_movie_title;
                            TextView titleView = (TextView) ViewBindings.findChildViewById(R.id.tv_movie_title, view);
                            if (titleView != null) {
                                // The ConstraintLayout root is passed in two places, followed by
                                // the card and the five child views. ComingSoonViewHolder reads
                                // these back from ReportBuilder's fields.
                                final ReportBuilder binding = new ReportBuilder(layout, cardView, layout, imageView, comingSoonView, descView, genreView, titleView);
                                return new ComingSoonViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
