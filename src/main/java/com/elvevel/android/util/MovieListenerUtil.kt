/*
 * Sends a tapped movie to the right screen. The profile lookup by phone number runs first, but
 * only when the stored user id is an empty string. playMovie then picks a route from the movie
 * type: a web viewer, the player, or the payment screen. It adds the media host in front of
 * relative URLs on the Movie object it was given, and it does this again on every call.
 * authenticate broadcasts the clicked item and then opens the login screen.
 */
package com.elvevel.android.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import com.elvevel.android.data.model.response.APIError
import com.elvevel.android.data.model.response.GetProfileResponse
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.player.stream.activity.PlayerActivity
import java.util.regex.Matcher
import java.util.regex.Pattern

class MovieListenerUtil(private val profilePreference: ProfilePreference, private val repository: AccountRepository) {

    /** The media host that relative URLs are joined to; the setting elvevel.media.url points it elsewhere. */
    private val mediaHost get() = System.getProperty("elvevel.media.url", "https://playback.media-host.example/")

    /**
     * The lookup runs only for an empty user id, not a null one. All three callbacks carry on to
     * playMovie, so a failed lookup still plays the movie. A success with null data stores
     * nothing.
     */
    internal fun previewMovie(context: Context?, item: Movie?, justPayment: Boolean? = false) {
        if (profilePreference.readProfile().userId?.isEmpty() == true) {
            repository.getProfile("${profilePreference.readProfile().phoneNumber}", object : ServiceResponseListener<GetProfileResponse> {
                override fun onResponseSuccess(response: GetProfileResponse) {
                    response.data?.let {
                        profilePreference.writeUserId("${it.id}")
                    }
                    playMovie(context, item, justPayment)
                }

                override fun onApiError(apiError: APIError) {
                    playMovie(context, item, justPayment)
                }

                override fun onResponseError(errorMessage: String) {
                    playMovie(context, item, justPayment)
                }
            })
        } else {
            playMovie(context, item, justPayment)
        }
    }

    /**
     * Dispatches on item.type. A null item or an unmatched type does nothing past the thumbnail
     * step.
     */
    private fun playMovie(context: Context?, item: Movie?, justPayment: Boolean? = false) {
        // The thumbnail gets the host for every type, even types that then start nothing; for
        // example "a.jpg" becomes the media host followed by "a.jpg".
        if (item != null && !item.thumbnailPortrait.isNullOrEmpty()) {
            item.thumbnailPortrait = mediaHost + item.thumbnailPortrait
        }
        when {
            // A free movie with an empty movieUrl opens nothing.
            item?.type == "free" -> {
                if (item.movieUrl.isNotEmpty()) {
                    if (isYoutubeUrl(item.movieUrl)) {
                        watchYoutubeVideo(context, item.movieUrl)
                    } else {
                        item.movieUrl = mediaHost + item.movieUrl
                        // The player previews the trailer first ("skip preview"), so it needs the host too.
                        if (item.trailerUrl.isNotEmpty()) item.trailerUrl = mediaHost + item.trailerUrl
                        intentToPlayer(context, item)
                    }
                }
            }
            // Coming-soon titles play only their trailer. The movie URL is left as it is.
            item?.type == "coming_soon" -> {
                if (item.trailerUrl.isNotEmpty()) {
                    if (isYoutubeUrl(item.trailerUrl)) {
                        watchYoutubeVideo(context, item.trailerUrl)
                    } else {
                        item.trailerUrl = mediaHost + item.trailerUrl
                        intentToPlayer(context, item)
                    }
                }
            }
            // Paid types: with a movie URL, both URLs get the host and the type is rewritten so
            // the player can tell a payment flow (justPayment true) from an owned title; a null
            // justPayment counts as false. Without a movie URL the trailer plays, and with neither
            // the payment screen gets the item.
            item?.type == "charge" || item?.type == "FEATURE_MOVIE" -> {
                if (item.movieUrl.isNotEmpty()) {
                    item.movieUrl = mediaHost + item.movieUrl
                    if (item.trailerUrl.isNotEmpty()) item.trailerUrl = mediaHost + item.trailerUrl
                    item.type = if (justPayment == true) "TYPE_JUST_PAYMENT" else  "purchased"
                    intentToPlayer(context, item)
                } else if (item.trailerUrl.isNotEmpty()) {
                    item.trailerUrl = mediaHost + item.trailerUrl
                    intentToPlayer(context, item)
                } else {
                    context?.startActivity(Intent(context, PaymentActivity::class.java).putExtra("MOVIE_DATA", item))
                }
            }
        }
    }

    /**
     * Repeats the lookup from previewMovie. On that path it fetches again only if the earlier
     * lookup stored nothing.
     */
    internal fun intentToPlayer(context: Context?, item: Movie?) {
        if (profilePreference.readProfile().userId?.isEmpty() == true) {
            repository.getProfile("${profilePreference.readProfile().phoneNumber}", object : ServiceResponseListener<GetProfileResponse> {
                override fun onResponseSuccess(response: GetProfileResponse) {
                    response.data?.let {
                        profilePreference.writeUserId("${it.id}")
                    }
                    startMoviePlayerActivity(context, item)
                }

                override fun onApiError(apiError: APIError) {
                    startMoviePlayerActivity(context, item)
                }

                override fun onResponseError(errorMessage: String) {
                    startMoviePlayerActivity(context, item)
                }
            })
        } else {
            startMoviePlayerActivity(context, item)
        }
    }

    private fun startMoviePlayerActivity(context: Context?, item: Movie?) {
        context?.startActivity(Intent(context, PlayerActivity::class.java).putExtra("EXO_DATA", item))
    }

    /**
     * Returns true for any string that matches the platform's full web-URL pattern, so any such
     * address goes to the external viewer, not only one site.
     */
    private fun isYoutubeUrl(youTubeURl: String): Boolean {
        val p: Pattern = Patterns.WEB_URL
        val m: Matcher = p.matcher(youTubeURl)
        return youTubeURl.isNotEmpty() && m.matches()
    }

    /**
     * Opens the URL through ACTION_VIEW, so whichever installed app handles it shows the video.
     */
    private fun watchYoutubeVideo(context: Context?, youTubeURl: String) {
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(youTubeURl)))
    }

    /**
     * With a null context nothing is sent or started. The broadcast goes out before the login
     * screen starts, so receivers get the item and position first.
     */
    internal fun authenticate(context: Context?, action: String, item: Movie?, position: Int?) {
        context?.let {
            val authIntent = Intent(context, AuthActivity::class.java).putExtra("WHICH_ACTION", action)
            context.sendBroadcast(Intent().setAction("MOVIE_ITEM_CLICK").putExtra("MOVIE_DATA", item).putExtra("MOVIE_SELECT_POSITION", position))
            context.startActivity(authIntent)
        }
    }
}
