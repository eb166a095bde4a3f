/*
 * Shows genre names as one short label per row, in a mode fixed at construction rather than per
 * row. Mode 0 takes Genres items and item_genres_detail rows, and appends each bound label to the
 * genresText of an ActivityMovieDetail context. Any other mode takes GenresHome items and
 * item_genres rows on a transparent background. It appends each label to the pendingPath of an
 * ActivityHome context and copies the result into AppState. Every label except the last ends with
 * " • ".
 */
package com.elvevel.android.ui.main.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.k0_2
import androidx.recyclerview.widget.l1_2
import b0.b_2
import app.binding.HeaderBinding
import com.elvevel.android.R
import com.elvevel.android.data.model.Genres
import com.elvevel.android.data.model.GenresHome
import com.elvevel.android.ui.main.view.activities.ActivityHome
import com.elvevel.android.ui.main.view.activities.ActivityMovieDetail
import pe.w_2
import state.AppState

class GenresAdapter(viewType: Int, context: Context, items: ArrayList<*>?) :
    k0_2() {
    /**
     * Holds Genres or GenresHome entries depending on viewType; a() dereferences it with !!, so it
     * must be non-null before the count is requested.
     */
    private val mItems: ArrayList<*>?
    private val context: Context
    private val viewType: Int
    /**
     * Returns the item count; both branches give mItems.size.
     */
    override fun a(): Int {
        return when (viewType) {
            0 -> mItems!!.size
            else -> mItems!!.size
        }
    }

    /**
     * The layout is chosen by the constructor's viewType, not by the viewType parameter passed
     * here.
     */
    override fun f(parent: RecyclerView, viewType: Int): l1_2 {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_genres_detail, parent, false)
                val layout = view as LinearLayout
                // The result of w_2.j is cast to TextView; a null result throws with the resource
                // name of tv_genres, so the inflated layout must contain that id.
                val textView = w_2.j(R.id.tv_genres, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_genres)
                    )
                GenreViewHolder(HeaderBinding(layout, layout, textView, 1))
            }

            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_genres, parent, false)
                val layout = view as LinearLayout
                val textView = w_2.j(R.id.tv_genres, view) as TextView?
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.tv_genres)
                    )
                GenreBackgroundViewHolder(HeaderBinding(layout, layout, textView, 0))
            }
        }
    }

    override fun e(holder: l1_2, position: Int) {
        when (viewType) {
            0 -> {
                val genreViewHolder = holder as GenreViewHolder
                val sizeCount: Int
                // Index of the last entry; a null list throws here, is logged, and the row is left
                // without text.
                sizeCount = try {
                    mItems!!.size - 1
                } catch (e: Exception) {
                    Log.e("Err", e.localizedMessage)
                    return
                }
                try {
                    // Example: ["Drama", "Crime", "Thriller"] gives sizeCount 2, so positions 0
                    // and 1 show "Drama • " and "Crime • " and position 2 shows "Thriller". The
                    // text is set before the context cast, so with another context the label still
                    // shows and only the append is skipped.
                    genreViewHolder.genres.text =
                        if (position == sizeCount) (mItems!![position] as Genres).name else (mItems!![position] as Genres).name + " • "
                    (context as ActivityMovieDetail).genresText += genreViewHolder.genres.text
                        .toString()
                } catch (e: Exception) {
                    Log.e("Err", e.localizedMessage)
                }
            }

            else -> {
                val backgroundViewHolder = holder as GenreBackgroundViewHolder
                val sizeCount: Int
                sizeCount = try {
                    // The background is set inside the same try as the size lookup, so a failure
                    // in either leaves the row unbound.
                    backgroundViewHolder.background.setBackgroundColor(
                        b_2.a(
                            context, R.color.color_base_transparent
                        )
                    )
                    mItems!!.size - 1
                } catch (e: Exception) {
                    Log.e("Err", e.localizedMessage)
                    return
                }
                try {
                    // Same separator rule as mode 0 applied to GenresHome names; pendingPath grows
                    // by each label in the order rows are bound.
                    backgroundViewHolder.genres.text =
                        if (position == sizeCount) (mItems!![position] as GenresHome).name else (mItems!![position] as GenresHome).name + " • "
                    (context as ActivityHome).pendingPath =
                        (context as ActivityHome).pendingPath +
                                backgroundViewHolder.genres.text.toString()
                    // Copies the activity's updated pendingPath after every append.
                    AppState.pendingPath = (context as ActivityHome).pendingPath
                } catch (e: Exception) {
                    Log.e("Err", e.localizedMessage)
                }
            }
        }
    }

    init {
        mItems = items
        this.context = context
        this.viewType = viewType
    }
}
