/*
 * Handles a tap on one row. viewType decides both which adapter class the holder is cast to and
 * what happens to the entry at position. Types 0 to 2 open a detail screen with the entry's id in
 * a string map when the network is available, and otherwise show a no-connection toast. Type 3
 * loads an episode in ActivityMovieDetail, and type 4 shows a yes/no dialog about a watch-party
 * member. Any other value marks a quality entry as selected and pushes its format values into the
 * shared player.
 */
package com.elvevel.android.ui.main.adapter

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.k0_2
import com.elvevel.android.R
import com.elvevel.android.data.model.ComingSoonList
import com.elvevel.android.data.model.Episodes
import com.elvevel.android.data.model.ModelWPQuality
import com.elvevel.android.data.model.ModelWatchPartyMember
import com.elvevel.android.data.model.RelatedMovies
import com.elvevel.android.data.model.VOD
import com.elvevel.android.ui.main.view.activities.ActivityComingSoonDetail
import com.elvevel.android.ui.main.view.activities.ActivityMovieDetail
import com.elvevel.android.ui.main.view.activities.ActivityWatchPartyMovie
import com.elvevel.android.ui.main.view.activities.FreeMovieDetailActivity
import com.elvevel.android.utils.ActionRunnable
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.LanguageDialog
import com.google.android.exoplayer2.x1_2
import i6.f_2
import i6.g_2

/**
 * holder, position and viewType are fixed when the listener is created; position indexes that
 * adapter's list as it is at tap time.
 */
class MediaItemClickListener(
    private val holder: k0_2,
    private val position: Int,
    private val viewType: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (viewType) {
            0 -> {
                // Type 0 expects a ComingSoonAdapter; any other holder throws ClassCastException,
                // and so does a non-Activity context at the network check.
                val comingSoonHolder = holder as ComingSoonAdapter
                val context = v.context
                AndroidUtils.appendLogToFile(context, "Go to coming soon detail")
                if (AndroidUtils.isNetworkAvailable(v.context as Activity)) {
                    val map = HashMap<String, String?>()
                    val data = comingSoonHolder.items[position] as ComingSoonList?
                    map["id"] = data?.id.toString()
                    AndroidUtils.startActivityWithMap(
                        v.context,
                        ActivityComingSoonDetail::class.java, map, null
                    )
                } else {
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.toast_no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> {
                val movieHolder = holder as MovieAdapter
                // isMovie only picks the log message; movies and series both open
                // ActivityMovieDetail.
                val isMovie = (movieHolder.items[position] as VOD?)?.type == "MOVIE"
                if (isMovie) {
                    AndroidUtils.appendLogToFile(v.context, "go to Movies Detail")
                } else {
                    AndroidUtils.appendLogToFile(v.context, "go to Web Series Detail")
                }
                if (AndroidUtils.isNetworkAvailable(movieHolder.context as Activity)) {
                    val map = HashMap<String, String?>()
                    map["id"] = (movieHolder.items[position] as VOD?)?.id
                    // The request code comes from the adapter's loadingViewType.
                    AndroidUtils.startActivityForResultWithExtras(
                        v.context,
                        ActivityMovieDetail::class.java, map, movieHolder.loadingViewType
                    )
                } else {
                    Toast.makeText(
                        movieHolder.context,
                        v.context.getString(R.string.toast_no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            2 -> {
                val paymentHolder = holder as PaymentAdapter
                if (AndroidUtils.isNetworkAvailable(v.context as Activity)) {
                    val map = HashMap<String, String?>()
                    map["id"] = (paymentHolder.items as List<RelatedMovies?>?)?.get(position)?.id
                    // Only isFree == true opens FreeMovieDetailActivity; false or a null entry
                    // goes to ActivityMovieDetail with request code 203.
                    if ((paymentHolder.items as List<RelatedMovies?>?)?.get(position)?.isFree == true) {
                        AndroidUtils.startActivityWithMap(
                            v.context,
                            FreeMovieDetailActivity::class.java, map, null
                        )
                    } else {
                        AndroidUtils.startActivityForResultWithExtras(
                            v.context,
                            ActivityMovieDetail::class.java, map, 203
                        )
                    }
                } else {
                    Toast.makeText(
                        v.context,
                        v.context.getString(R.string.toast_no_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            3 -> {
                val episodeHolder = holder as EpisodeQualityAdapter
                // The network check uses the adapter's context, which must also be an
                // ActivityMovieDetail for the next lines.
                if (AndroidUtils.isNetworkAvailable(episodeHolder.context as Activity)) {
                    (episodeHolder.context as ActivityMovieDetail).selectedEpisodeId =
                        (episodeHolder.items as List<Episodes?>?)?.get(position)?.id.toString()
                    (episodeHolder.context as ActivityMovieDetail).loadEpisode()
                } else Toast.makeText(
                    episodeHolder.context,
                    v.context.getString(R.string.toast_no_connection),
                    Toast.LENGTH_SHORT
                ).show()
            }

            4 -> {
                val watchPartyHolder = holder as WatchPartyAdapter

                // This branch makes no network check; the member's fullName is placed in the
                // dialog's question.
                val modelWatchParty = watchPartyHolder.members[position] as ModelWatchPartyMember
                val activity = (watchPartyHolder.context as ActivityWatchPartyMovie?)!!

                // The No and Yes labels are passed as the two button texts, and ActionRunnable
                // gets the activity, 2 and the member.
                LanguageDialog(
                    activity,
                    activity.getString(R.string.wp_assign_host_tittle),
                    activity.getString(R.string.wp_assign_host_message) + " " + modelWatchParty.fullName + "?",
                    activity.getString(R.string.dialog_btn_no),
                    activity.getString(R.string.dialog_btn_yes),
                    ActionRunnable(activity, 2, modelWatchParty)
                ).show()
            }

            else -> {
                val qualityHolder = holder as EpisodeQualityAdapter

                // Unchecked cast: every entry must be a ModelWPQuality, or reading one throws.
                val videos = qualityHolder.items as ArrayList<ModelWPQuality>
                val video = videos[position]

                // Index of the quality currently marked as selected, -1 if none
                val oldSelectedPosition = videos.indexOfFirst { it.selected }
                // indexOf compares with equals, so this equals position unless an earlier entry
                // equals video.
                val newSelectedPosition = videos.indexOf(video)

                // Example: with entry 1 selected, tapping entry 3 clears 1, sets 3, and passes
                // both indices to qualityHolder.a.c. With no prior selection (-1), only the new
                // index is set and passed. Tapping the selected entry skips this block, but the
                // format below is still applied.
                if (newSelectedPosition != oldSelectedPosition) {
                    if (oldSelectedPosition != -1) videos[oldSelectedPosition].selected = false
                    videos[newSelectedPosition].selected = true
                    if (oldSelectedPosition != -1) qualityHolder.a.c(oldSelectedPosition, null, 1)
                    qualityHolder.a.c(newSelectedPosition, null, 1)
                }
                // A null context fails at !!, and one of another class fails at the cast.
                val activity = (qualityHolder.context as ActivityWatchPartyMovie?)!!
                // Apply the chosen format's limits to the player's track selection
                val exoPlayer: x1_2 = ActivityWatchPartyMovie.exoPlayer
                // g_2 is built from exoPlayer.R(); only d, a and b are replaced, from the format's
                // L, U and V, and f_2(builder) is passed to exoPlayer.Z.
                val builder = g_2(exoPlayer.R())
                builder.d = video.format.L
                val width = video.format.U
                val height = video.format.V
                builder.a = width
                builder.b = height
                exoPlayer.Z(f_2(builder))
            }
        }
    }
}
