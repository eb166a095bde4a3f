/*
 * Shows one movie as a one-column grid cell: thumbnail, optional tag label, title and a download
 * overlay. onBind first picks a local or remote thumbnail source. The movie's downloadStatus
 * string then decides which overlay views are visible. It also decides which listener callback a
 * single click sends: open, pause, waiting, resume or retry. A long click always goes to
 * onItemLongClick.
 */
package com.elvevel.android.ui.viewholder.main

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.adapter.MovieAdapter
import com.elvevel.android.util.AspectRatioImageView
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File

class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

	private val ivMovieThumbnail: AspectRatioImageView =
		itemView.findViewById(R.id.ivMovieThumbnail)
	private val viewDownloadCover: View = itemView.findViewById(R.id.viewDownloadCover)
	private val layoutDownload: RelativeLayout = itemView.findViewById(R.id.layoutDownload)
	private val ivStatusDownload: ImageButton = itemView.findViewById(R.id.ivStatusDownload)
	private val pbDownload: ProgressBar = itemView.findViewById(R.id.pbDownload)
	private val pbWaiting: ProgressBar = itemView.findViewById(R.id.pbWaiting)
	private val tvMovieTitle: TextView = itemView.findViewById(R.id.tvMovieTitle)
	private val movieTag: TextView = itemView.findViewById(R.id.movieTag)

	internal fun onBind(
		context: Context,
		items: ArrayList<Movie>,
		listener: MovieAdapter.MovieAdapterListener,
	) {
		// Clears full span, so this cell takes one column even beside full-span feature cells.
		if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
			val layoutParams = itemView.layoutParams
			layoutParams as StaggeredGridLayoutManager.LayoutParams
			layoutParams.isFullSpan = false
			itemView.layoutParams = layoutParams
		}
		val movie = items[adapterPosition]
		val thumbnail = movie.thumbnailPortrait

		// Use the local file when the thumbnail has been stored on the device, otherwise the remote one
		val uploadUrl =
			if (File(thumbnail).exists()) movie.thumbnailPortrait else System.getProperty("elvevel.media.url", "https://media.example/") + movie.thumbnailPortrait

		// A non-empty tag shows the label with that text; an empty tag hides it.
		if (movie.movieTag != "") {
			movieTag.show()
			movieTag.text = movie.movieTag
		} else {
			movieTag.hide()
		}

		// Glide gets either a device path or a base URL plus path, as chosen above, and uses the
		// same placeholder while loading and on error.
		Glide.with(ivMovieThumbnail)
			.load(uploadUrl)
			.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
			.placeholder(R.drawable.ic_placeholder_movie)
			.error(R.drawable.ic_placeholder_movie)
			.into(ivMovieThumbnail)

		// Progress is set before the status branch. The downloading, paused and failed states all
		// show this bar with the movie's current value.
		pbDownload.progress = movie.downloadProgress

		// Statuses must match these strings exactly. Any other value falls to the last branch.
		when (movie.downloadStatus) {
			"EXO_STATUS_DOWNLOAD_COMPLETED" -> {
				// A finished download hides the whole overlay, so the cell acts like a plain item
				// and a click opens the movie.
				viewDownloadCover.hide()
				ivStatusDownload.hide()
				pbDownload.hide()
				pbWaiting.hide()
				layoutDownload.hide()

				itemView.setOnSingleClickListener { listener.onItemClick(movie, adapterPosition) }
			}
			"EXO_STATUS_DOWNLOADING" -> {
				viewDownloadCover.show()
				// While downloading, the stop icon and progress bar are shown, and a click asks
				// the listener to pause.
				ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(context,
					R.drawable.ic_baseline_stop_download))
				ivStatusDownload.show()
				pbDownload.show()
				pbWaiting.hide()
				layoutDownload.show()

				itemView.setOnSingleClickListener {
					listener.onPauseDownloadClick(movie, adapterPosition)
				}
			}
			"EXO_STATUS_WAITING" -> {
				viewDownloadCover.show()
				// A queued download shows pbWaiting in place of the status icon and progress bar.
				ivStatusDownload.hide()
				pbDownload.hide()
				pbWaiting.show()
				layoutDownload.show()

				itemView.setOnSingleClickListener {
					listener.onWaitingDownloadClick(movie, adapterPosition)
				}
			}
			"EXO_STATUS_PAUSE" -> {
				// A paused download shows the downloading icon with its partial progress, and a
				// click resumes it.
				viewDownloadCover.show()
				ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(context,
					R.drawable.ic_baseline_downloading))
				ivStatusDownload.show()
				pbDownload.show()
				pbWaiting.hide()
				layoutDownload.show()

				itemView.setOnSingleClickListener { listener.onResumeDownloadClick(movie, adapterPosition) }
			}
			"EXO_STATUS_DOWNLOAD_FAILED" -> {
				// A failed download keeps the progress bar visible with a retry icon, and a click
				// asks the listener to retry.
				viewDownloadCover.show()
				ivStatusDownload.setImageDrawable(ContextCompat.getDrawable(context,
					R.drawable.ic_baseline_retry))
				ivStatusDownload.show()
				pbDownload.show()
				pbWaiting.hide()
				layoutDownload.show()

				itemView.setOnSingleClickListener { listener.onRetryDownloadClick(movie, adapterPosition) }
			}
			else -> {
				// Any other status hides the download layout, and a click opens the movie.
				layoutDownload.hide()

				itemView.setOnSingleClickListener { listener.onItemClick(movie, adapterPosition) }
			}
		}

		tvMovieTitle.text = movie.title
		// Returning true consumes the long press, so no single click is delivered for the same
		// gesture.
		itemView.setOnLongClickListener {
			listener.onItemLongClick(movie, adapterPosition)
			true
		}
	}
}
