/*
 * Drives a RecyclerView of movies in which each item's type string chooses the row. The row can be
 * a feature banner, a regular movie, a no-data, timeout or no-internet placeholder, a loading row
 * or a spacer. getItemViewType maps the string to a view-type constant and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder chooses the placeholder image and text and passes
 * the row to its holder. The list is the caller's own ArrayList, changed in place by the helper
 * methods, which then notify the view.
 */
package com.elvevel.android.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.ui.viewholder.common.LoadingViewHolder
import com.elvevel.android.ui.viewholder.common.NoDataViewHolder
import com.elvevel.android.ui.viewholder.common.SpaceViewHolder
import com.elvevel.android.ui.viewholder.main.MovieFeatureViewHolder
import com.elvevel.android.ui.viewholder.main.MovieViewHolder
import com.elvevel.android.util.view.createLayoutViewHolder

class MovieAdapter(
    private val context: Context,
    private val resources: Resources?, private val items: ArrayList<Movie>,
    private val listener: MovieAdapterListener, private val isSignIn: Boolean,
    private val retryListener: NoDataViewHolder.NoDataViewHolderListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val FEATURE_MOVIE = 1
        const val MOVIE = 2
        const val NO_MOVIE = 3
        const val CONNECT_TIME_OUT = 4
        const val NO_INTERNET = 5
        const val LOADING = 6
        const val SPACE = 7
    }

    /**
     * Any type string not listed falls back to MOVIE, so a plain movie item needs no special type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            "FEATURE_MOVIE" -> FEATURE_MOVIE
            "NO_DATA" -> NO_MOVIE
            "TRY_AGAIN" -> CONNECT_TIME_OUT
            "SPACE" -> SPACE
            "NO_INTERNET_CONNECTION" -> NO_INTERNET
            "LOADING" -> LOADING
            else -> MOVIE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            FEATURE_MOVIE -> {
                MovieFeatureViewHolder(
                    createLayoutViewHolder(
                        R.layout.item_feature_movie_layout, parent
                    )
                )
            }
            MOVIE -> {
                MovieViewHolder(createLayoutViewHolder(R.layout.item_movie_layout, parent))
            }
            // The three empty-state types share one layout. They differ only in the image and text
            // chosen at bind time.
            NO_MOVIE, CONNECT_TIME_OUT, NO_INTERNET -> {
                NoDataViewHolder(createLayoutViewHolder(R.layout.item_no_data_layout, parent))
            }
            SPACE -> {
                SpaceViewHolder(createLayoutViewHolder(R.layout.item_space_layout, parent))
            }
            else -> {
                // LOADING, and any view type not matched above, gets the loading layout.
                LoadingViewHolder(createLayoutViewHolder(R.layout.item_loading_layout, parent))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The timeout image and text are the defaults, so TRY_AGAIN and every type other than
        // NO_DATA and NO_INTERNET_CONNECTION keep them. Only NoDataViewHolder uses them.
        var image = R.drawable.ic_connect_time_out
        var description = resources?.getString(R.string.nd_connect_time_out)
        when (items[position].type) {
            "NO_DATA" -> {
                image = R.drawable.ic_no_movie
                description = resources?.getString(R.string.nd_no_movie)
            }
            "NO_INTERNET_CONNECTION" -> {
                image = R.drawable.ic_no_internet
                description = resources?.getString(R.string.nd_no_internet)
            }
        }
        when (holder) {
            is MovieFeatureViewHolder -> {
                // Feature and movie holders receive the whole list, not a single item.
                holder.onBind(items, listener)
            }
            is MovieViewHolder -> {
                holder.onBind(context, items, listener)
            }
            is NoDataViewHolder -> {
                holder.onBind(
                    resources, items[holder.adapterPosition].type, image, description,
                    isSignIn, retryListener
                )
            }
            is LoadingViewHolder -> {
                holder.onBind(context, items[holder.adapterPosition].isHaveAds)
            }
            is SpaceViewHolder -> {
                holder.onBind()
            }
        }
    }

    internal fun addItem(item: Movie) {
        items.add(item)
        // Refreshes every row, not just the appended one.
        notifyDataSetChanged()
    }

    internal fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds rows from the removed position onward, so holders that captured a position see
        // the shifted values.
        notifyItemRangeChanged(position, items.size)
    }

    internal fun updateDownloadProgress(progress: Int, position: Int) {
        items[position].downloadProgress = progress
        // A non-null payload (Unit) marks this as a partial change, so RecyclerView can keep the
        // same holder without a full change animation. The payload itself is not read by
        // onBindViewHolder here.
        notifyItemChanged(position, Unit)
    }

    internal fun updateDownloadStatus(status: String, position: Int) {
        items[position].downloadStatus = status
        notifyItemChanged(position, Unit)
    }

    /**
     * Every callback has an empty default, so a listener overrides only the events it handles.
     */
    interface MovieAdapterListener {
        fun onItemClick(item: Movie, position: Int) {}

        fun onItemLongClick(item: Movie, position: Int) {}

        fun onPauseDownloadClick(item: Movie, position: Int) {}

        fun onResumeDownloadClick(item: Movie, position: Int) {}

        fun onRetryDownloadClick(item: Movie, position: Int) {}

        fun onWaitingDownloadClick(item: Movie, position: Int) {}
    }
}
