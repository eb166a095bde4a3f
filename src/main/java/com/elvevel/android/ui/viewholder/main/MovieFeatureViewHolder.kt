/*
 * Shows one movie as a full-width feature banner in a list that may use a staggered grid. onBind
 * makes the cell span every column and fixes the image's ratio. It then loads the landscape
 * thumbnail with Glide, from a base URL read from a system property with a built-in fallback. A
 * single click is passed to the adapter's listener together with the movie and its position.
 */
package com.elvevel.android.ui.viewholder.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.util.AspectRatioImageView
import com.elvevel.android.util.view.setOnSingleClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class MovieFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	private val ivMovieFeature: AspectRatioImageView = itemView.findViewById(R.id.ivMovieFeature)

	internal fun onBind(
		items: ArrayList<Movie>,
		listener: MovieAdapter.MovieAdapterListener,
	) {
		// Only staggered-grid params carry isFullSpan. Assigning the params back makes the view
		// take up the change.
		if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
			val layoutParams = itemView.layoutParams
			layoutParams as StaggeredGridLayoutManager.LayoutParams
			layoutParams.isFullSpan = true
			itemView.layoutParams = layoutParams
		}
		// The movie is looked up by the holder's current adapter position, so items must be the
		// adapter's own list in the same order.
		val movie = items[adapterPosition]

		// Feature banner is shown at a 3:7 height-to-width ratio
		val aspectRatio = 3.toDouble() / 7.toDouble()
		ivMovieFeature.aspectRatioEnabled = true
		ivMovieFeature.aspectRatio = aspectRatio.toFloat()

		Glide.with(ivMovieFeature)
			.load(System.getProperty("elvevel.media.url", "https://media.example/") + movie.thumbnailLandscape)
			.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
			.placeholder(R.drawable.ic_placeholder_feature_movie)
			.error(R.drawable.ic_placeholder_feature_movie)
			.into(ivMovieFeature)

		itemView.setOnSingleClickListener {
			// adapterPosition is read when the click fires, not when the view is bound.
			listener.onItemClick(movie, adapterPosition)
		}
	}
}
