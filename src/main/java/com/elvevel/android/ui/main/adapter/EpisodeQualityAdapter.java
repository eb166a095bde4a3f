/*
 * Serves one of two list layouts, chosen by the constructor. Mode 1 shows ModelWPQuality entries
 * as quality buttons, and mode 0 shows Episodes with a cover image and a title. Every override
 * switches on mode, so f must create QualityViewHolder2 for mode 1 and EpisodeViewHolder for mode
 * 0, which is what e casts to. Clicks go to MediaItemClickListener with action 5 for qualities and
 * action 3 for episodes.
 */
package com.elvevel.android.ui.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.recyclerview.widget.l1_2;

import logging.ErrorLogger;

import com.elvevel.android.R;
import com.elvevel.android.data.model.Episodes;
import com.elvevel.android.data.model.ModelWPQuality;
import com.elvevel.android.ui.main.view.activities.ActivityMovieDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EpisodeQualityAdapter extends k0_2
{
	public final int mode;
	public final List items;
	public final Context context;
	// Label for automatic quality, or the episode cover image URL in mode 0.
	public final String autoLabel;

	public EpisodeQualityAdapter(Context context) {
		super();

		// This constructor starts with an empty ArrayList, which a casts directly because it is
		// never null in this mode.
		this.mode = 1;

		com.google.android.gms.internal.fido.b_2.f(context, "context");
		this.context = context;
		this.items = new ArrayList();
		Locale locale = com.yariksoffice.lingver.b_2.d;
		// When the language is English, the auto label comes from the vod_quality_auto resource.
		// Otherwise a fixed string literal is used.
		if (ErrorLogger.isLanguage("en")) {
			String string = context.getString(R.string.vod_quality_auto);
			com.google.android.gms.internal.fido.b_2.c(string);
			this.autoLabel = string;
		} else {
			this.autoLabel = "\u179f\u17d2\u179c\u17d0\u1799\u1794\u17d2\u179a\u179c\u178f\u17d2\u178f\u17b7";
		}
	}

	public EpisodeQualityAdapter(List items, String string, ActivityMovieDetail activityMovieDetail) {
		super();

		// In mode 0, autoLabel holds the image URL passed in, and context is the detail activity.
		this.mode = 0;

		this.items = items;
		this.autoLabel = string;
		this.context = activityMovieDetail;
	}

    @Override public final int a() {
	    switch (mode) {
			default: {
				return ((ArrayList) items).size();
			}
			case 0: {
				List list = this.items;
				// Mode 0 accepts a null list and reports zero rows.
				return list != null ? list.size() : 0;
			}
	    }
    }

    @Override public final void e(l1_2 holder, final int i2) {
	    switch (mode) {
			default: {
				final QualityViewHolder2 qualityHolder = (QualityViewHolder2) holder;

				ArrayList<ModelWPQuality> arrayList = (ArrayList<ModelWPQuality>) items;
				final boolean selected = ((ModelWPQuality) arrayList.get(i2)).getSelected();
				int resolution = ((ModelWPQuality) arrayList.get(i2)).getFormat().V;
				// A V value of -1 shows autoLabel. Any other value n shows n followed by p, so 720
				// becomes 720p.
				String label = resolution != -1 ? resolution + "p" : autoLabel;

				View view = qualityHolder.
						tvQuality
						;
				qualityHolder.
						tvQuality
						.setText((CharSequence) label);
				// Selected rows get the primary color, the outline_border background and bold
				// text. Other rows get white text, outline_border_white and the default typeface.
				int textColor = context.getColor(selected
						? R.color.color_base_primary
						: R.color.color_base_white);

				Drawable background = context.getDrawable(selected
						? R.drawable.outline_border
						: R.drawable.outline_border_white);

				Typeface typeface = selected
						? Typeface.DEFAULT_BOLD
						: Typeface.DEFAULT;

				((TextView) view).setTextColor(textColor);
				((TextView) view).setTypeface(typeface);

				View view2 = qualityHolder.
						qualityContainer
						;

				view2.setBackground(background);
				// The listener keeps the bound position i2 together with action 5.
				view2.setOnClickListener(new MediaItemClickListener(this, i2, 5));

				break;
			}
			case 0: {
				Episodes episode;
				Context context = this.context;
				List items = this.items;
				String autoLabel = this.autoLabel;
				EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;

				// Any exception while binding, such as a failed cast or a bad index, is caught and
				// logged under the tag Err, which can leave the row only partly bound.
				try {
					((com.bumptech.glide.k_2) ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.e(context).p(autoLabel)
							.j(R.drawable.cover_episodelist))
							.e(R.drawable.cover_episodelist)).A(episodeViewHolder.episodeImage);

					// A null list, or a null episode at i2, leaves the title null.
					episodeViewHolder.titleText.setText(items != null && (episode = (Episodes) items.get(i2)) != null
							? episode.getTitle() : null);
					episodeViewHolder.itemLayout.setOnClickListener(new MediaItemClickListener(this, i2, 3));

				} catch (Exception throwable) {
					Log.e("Err", throwable.getLocalizedMessage());
				}
				break;
			}
	    }
    }

    @Override public final l1_2 f(RecyclerView recyclerView, int i2) {
	    switch (mode) {
			default: {
				com.google.android.gms.internal.fido.b_2.f(recyclerView, "parent");

				View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_wp_quality, recyclerView, false);

				RelativeLayout relativeLayout = (RelativeLayout) inflate;
				TextView qualityText = (TextView) pe.w_2.j(R.id.tv_quality, inflate);
				// A missing tv_quality view stops creation with a NullPointerException that names
				// that resource.
				if (qualityText == null) {
					String resourceName = inflate.getResources().getResourceName(R.id.tv_quality);
					throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
				}
				androidx.appcompat.app.c_2 binding = new androidx.appcompat.app.c_2(relativeLayout, relativeLayout, qualityText, 14);
				return new QualityViewHolder2(binding);
			}
			case 0: {
				com.google.android.gms.internal.fido.b_2.f(recyclerView, "parent");

				View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_series, recyclerView, false);

				// Tracks the first missing child view for the error message.
				int missingId = R.id.btn_download;
				// Lookups run in the order btn_download, card_ep, iv_episode, tv_title. If card_ep
				// is missing, for example, the message names card_ep, because missingId was set
				// just before that lookup.
				ImageView downloadButton = (ImageView) pe.w_2.j(R.id.btn_download, inflate);
				if (downloadButton != null) {
					missingId = R.id.card_ep;
					CardView episodeCard = (CardView) pe.w_2.j(R.id.card_ep, inflate);
					if (episodeCard != null) {
						LinearLayout linearLayout = (LinearLayout) inflate;
						missingId = R.id.iv_episode;
						ImageView episodeImage = (ImageView) pe.w_2.j(R.id.iv_episode, inflate);
						if (episodeImage != null) {
							missingId = R.id.tv_title;
							TextView titleText = (TextView) pe.w_2.j(R.id.tv_title, inflate);
							if (titleText != null) {
								androidx.appcompat.widget.t_2 binding = new androidx.appcompat.widget.t_2(linearLayout, downloadButton,
										episodeCard, linearLayout, episodeImage, titleText, 4);
								return new EpisodeViewHolder(binding);
							}
						}
					}
				}
				String resourceName = inflate.getResources().getResourceName(missingId);
				throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
			}
	    }
    }
}
