/*
 * Turns view-model results for the movie screen into UI actions on MovieHomeFragment: starting a
 * download, opening playback or payment, showing dialogs, restoring the download button and
 * toggling the loading overlay. One observer class serves several LiveData sources, and the
 * constructor's caseIndex picks which branch of onChanged runs, so each instance must be
 * registered on the source whose value type that branch casts to. The download-URL and watch
 * branches remove every observer of their own LiveData once they finish, so they react to one
 * response per registration. All results are written back into the fragment's public fields and
 * views.
 */
package com.elvevel.android.ui.main.view.fragments

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import colors.ColorResources
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelGetVDO
import com.elvevel.android.data.model.ModelVDODownload
import com.elvevel.android.ui.main.view.activities.ActivityPayment
import com.elvevel.android.ui.main.view.activities.ActivityWatchMovie
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.InfoDialog
import com.elvevel.android.utils.download.ExoDownloadState
import com.bumptech.glide.Glide
import downloads.DownloadItem
import downloads.DownloadManager
import logging.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import retrofit2.Response

/* Case 0: download URL response
   Cases 1 and others: loading indicator
   Case 2: downloaded items
   Case 3: watch movie response */
class MovieFragmentObserver(private val fragment: MovieHomeFragment, private val caseIndex: Int) :
    Observer<Any?> {
    /**
     * Receives an untyped value and casts it according to caseIndex, so a value of the wrong type
     * for this instance fails with a ClassCastException here rather than being ignored.
     */
    override fun onChanged(it: Any?) {
        when (caseIndex) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                it as Response<ModelVDODownload?>
                // raw() is the underlying OkHttp response, whose isSuccessful is true only for
                // codes 200 to 299.
                if (it.raw().isSuccessful) {
                    try {
                        // toString on a nullable URL gives the literal text "null" when the body
                        // or its url is missing, so urlMovie is never null.
                        fragment.urlMovie = it.body()?.url.toString()
                        // The non-null assertion throws when the body or its runtime is null,
                        // which skips the next two lines and lands in the catch below, so no
                        // download starts.
                        fragment.lastRefreshTime = it.body()?.runtime!!
                        fragment.downloadUrl = fragment.urlMovie
                        // The download button's tag holds the ExoDownloadState that the button
                        // currently stands for, and onDownloadClick acts on that state now that
                        // downloadUrl is set.
                        fragment.onDownloadClick((fragment.binding.contentBinding.downloadButton as LinearLayout).tag as ExoDownloadState)
                    } catch (exception: Exception) {
                        // Only the message is logged. The user sees no dialog on this path, but
                        // the button is still re-enabled below.
                        ErrorLogger.log(exception.message, "err")
                    }
                } else {
                    val errorCode = it.errorBody()
                    // The error body must be present and parse as a JSON object with an errorCode
                    // key. Anything else shows the generic error dialog.
                    val jsonObject = try {
                        // If errorBody() is null, the non-null assertion throws and the catch
                        // turns it into null, which leads to the generic dialog.
                        JSONObject(errorCode!!.charStream().readText())
                    } catch (exception: Exception) {
                        null
                    }
                    // errorCode is compared through toString, so a numeric 311 and the string
                    // "311" in the JSON both match the limit case.
                    if (it.raw().code == 400 && jsonObject != null && jsonObject.has("errorCode")) {
                        // A 400 with errorCode "311" shows the download-limit dialog. Any other
                        // 400 code opens payment with requestCodeDownload.
                        if (jsonObject.get("errorCode").toString() != "311") {
                            val data: HashMap<String, Any> = HashMap()
                            // The payment screen gets the movie id and the fragment's searchQuery
                            // as its title. requestCodeDownload lets the fragment tell this result
                            // apart from the one started in case 3.
                            data["id"] = fragment.movieId
                            data["title_movie"] = fragment.searchQuery
                            AndroidUtils.startActivityForResultWithExtras(
                                this.fragment.requireContext(),
                                ActivityPayment::class.java,
                                data,
                                fragment.requestCodeDownload
                            )
                        } else {
                            InfoDialog(
                                this.fragment.requireContext(),
                                this.fragment.getString(R.string.dialog_download_limit_title),
                                this.fragment.getString(R.string.dialog_download_limit_message),
                                this.fragment.getString(R.string.dialog_btn_okay)
                            ).show()
                        }
                    } else {
                        InfoDialog(
                            this.fragment.requireContext(),
                            this.fragment.getString(R.string.dialog_something_went_wrong_title),
                            this.fragment.getString(R.string.dialog_something_went_wrong_message),
                            this.fragment.getString(R.string.dialog_btn_okay)
                        ).show()
                    }
                }
                (fragment.binding.contentBinding.downloadButton as LinearLayout).isClickable =
                    true
                // Runs after both the success and the failure paths, together with re-enabling the
                // button, so a later value posted to vdoDownloadResponse is not handled unless an
                // observer is registered again.
                fragment.viewModel.vdoDownloadResponse.removeObservers(this.fragment)
            }
            1 -> {
                // true shows the overlay and starts the animated loading drawable. false only
                // hides it with GONE, so the Glide load is repeated each time it is shown again.
                if (it as Boolean) {
                    (fragment.binding.appCompatHost.loadingLayout as ConstraintLayout).visibility =
                        View.VISIBLE
                    // Glide is scoped to the fragment, so the load is tied to the fragment's
                    // lifecycle.
                    Glide.with(fragment)
                        .load(R.drawable.adc_loading)
                        .into((fragment.binding.appCompatHost.loadingImage as ImageView))
                } else {
                    (fragment.binding.appCompatHost.loadingLayout as ConstraintLayout).visibility =
                        View.GONE
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                it as List<DownloadItem>
                // An empty list puts the download button back in its start state: the panel is
                // hidden, the tag is DOWNLOAD_START, the text is restored and the download icon is
                // shown tinted black.
                if (it.isEmpty()) {
                    (fragment.binding.contentBinding.downloadPanel as ConstraintLayout).visibility =
                        View.GONE
                    (fragment.binding.contentBinding.downloadButton as LinearLayout).tag =
                        ExoDownloadState.DOWNLOAD_START
                    (fragment.binding.contentBinding.downloadButton as LinearLayout).isClickable =
                        true
                    (fragment.binding.contentBinding.downloadText).text =
                        fragment.getString(R.string.btn_download)
                    (fragment.binding.contentBinding.downloadButton as LinearLayout).isClickable =
                        true
                    (fragment.binding.contentBinding.downloadIcon as ImageView).visibility =
                        View.VISIBLE
                    (fragment.binding.contentBinding.downloadIcon as ImageView).setImageDrawable(
                        fragment.resources.getDrawable(R.drawable.ic_download)
                    )
                    (fragment.binding.contentBinding.downloadIcon as ImageView).imageTintList =
                        ColorResources.getColorStateList(
                            fragment.requireContext(),
                            R.color.color_base_black
                        );
                }
                // Items are compared to movieId by the string form of their id. Each item before
                // the match resets the button to DOWNLOAD_START, and the match then overwrites
                // that and ends the loop. For example, with items [7, 9, 42] and movieId "42", the
                // button goes START, START, then the state of 42. If nothing matches, it ends at
                // DOWNLOAD_START.
                for (i in it) {
                    if (i.id.toString() == fragment.movieId) {
                        if (fragment.downloadTracker.downloads.size > 0) {
                            // Searches the tracker from DownloadManager for an entry with the same
                            // URL, then reads the fragment's own downloadTracker keyed by the
                            // parsed Uri. If several entries match, the last one wins.
                            // downloadItem is not cleared before this loop, so when no URL matches
                            // it keeps the value it held before.
                            for ((key, value) in DownloadManager.getTracker(fragment.requireContext()).downloads) {
                                if (i.url == value.item.url) {
                                    fragment.downloadUrl = value.item.url
                                    fragment.downloadItem =
                                        fragment.downloadTracker.downloads[Uri.parse(fragment.downloadUrl)]
                                }
                            }
                            if (fragment.downloadItem != null) {
                                // The tracked state maps to the button: 0 to QUEUE, 1 to RESUME, 3
                                // to COMPLETED, and every other value to PAUSE.
                                when (fragment.downloadItem!!.state) {
                                    0 -> {
                                        fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_QUEUE)
                                    }
                                    1 -> {
                                        fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_RESUME)
                                    }
                                    3 -> {
                                        // accessToken is compared with the four-letter string
                                        // "null", not with a null reference. With that value, a
                                        // state-3 download still shows DOWNLOAD_START.
                                        if (fragment.accessToken != "null")
                                            fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_COMPLETED)
                                        else
                                            fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_START)
                                    }
                                    else -> {
                                        fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_PAUSE)
                                    }
                                }
                            } else {
                                fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_START)
                            }
                        } else {
                            fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_START)
                        }
                        // Stops at the first item whose id matches, so duplicates later in the
                        // list are never looked at.
                        break
                    } else {
                        fragment.updateDownloadButton(ExoDownloadState.DOWNLOAD_START)
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                it as Response<ModelGetVDO?>
                if (it.raw().isSuccessful) {
                    // The pattern has no explicit locale or time zone, so it uses the device
                    // defaults.
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                    val formatIsoDate = simpleDateFormat.format(Date())
                    val data: HashMap<String, Any> = HashMap()
                    // Each value is stored as a string. With a null body, url, watch_time and
                    // run_time all become the text "null" and the playback screen still opens.
                    data["url"] = it.body()?.url.toString()
                    data["watch_time"] = it.body()?.watchTime.toString()
                    // watch_party is always the string "false" on this path.
                    data["watch_party"] = "false"
                    data["run_time"] = it.body()?.runtime.toString()
                    data["id"] = fragment.movieId
                    // The last argument is null here, unlike the payment launches, which pass a
                    // request code.
                    AndroidUtils.startActivityWithMap(
                        this.fragment.requireContext(),
                        ActivityWatchMovie::class.java,
                        data,
                        null
                    )
                } else {
                    val errorCode = it.errorBody()
                    // As in case 0, the error body must be a parseable JSON object with an
                    // errorCode key. Anything else shows the generic error dialog.
                    val jsonObject = try {
                        // Same parsing as case 0: a missing or malformed error body becomes null
                        // and leads to the generic dialog below.
                        JSONObject(errorCode!!.charStream().readText())
                    } catch (exception: Exception) {
                        null
                    }
                    if (it.raw().code == 400 && jsonObject != null && jsonObject.has("errorCode")) {
                        // The branch order matters. "0" has to be tested before the "not 310"
                        // test, or it would open payment. Any other code except "310" opens
                        // payment with requestCodeInit, and "310" shows the reach-limit dialog.
                        when {
                            jsonObject.get("errorCode").toString() == "0" -> {
                                InfoDialog(
                                    this.fragment.requireContext(),
                                    this.fragment.getString(R.string.dialog_something_went_wrong_title),
                                    this.fragment.getString(R.string.dialog_something_went_wrong_message),
                                    this.fragment.getString(R.string.dialog_btn_okay)
                                ).show()
                            }
                            jsonObject.get("errorCode").toString() != "310" -> {
                                val data: HashMap<String, Any> = HashMap()
                                data["id"] = fragment.movieId
                                data["title_movie"] = fragment.searchQuery
                                AndroidUtils.startActivityForResultWithExtras(
                                    this.fragment.requireContext(),
                                    ActivityPayment::class.java,
                                    data,
                                    fragment.requestCodeInit
                                )
                            }
                            else -> {
                                InfoDialog(
                                    this.fragment.requireContext(),
                                    this.fragment.getString(R.string.dialog_reach_limit_title),
                                    this.fragment.getString(R.string.dialog_reach_limit_message),
                                    this.fragment.getString(R.string.dialog_btn_okay)
                                ).show()
                            }
                        }
                    } else {
                        InfoDialog(
                            this.fragment.requireContext(),
                            this.fragment.getString(R.string.dialog_something_went_wrong_title),
                            this.fragment.getString(R.string.dialog_something_went_wrong_message),
                            this.fragment.getString(R.string.dialog_btn_okay)
                        ).show()
                    }
                }
                (fragment.binding.contentBinding.watchButton as LinearLayout).isClickable = true
                // As in case 0, the watch button is re-enabled and vdoResponse observers are
                // removed whatever the outcome, so each watch request needs a new registration.
                fragment.viewModel.vdoResponse.removeObservers(this.fragment)
            }
            else -> {
                // Every caseIndex other than 0 to 3 behaves exactly like case 1 and expects a
                // Boolean that shows or hides the loading overlay.
                if (it as Boolean) {
                    (fragment.binding.appCompatHost.loadingLayout as ConstraintLayout).visibility =
                        View.VISIBLE
                    Glide.with(fragment)
                        .load(R.drawable.adc_loading)
                        .into((fragment.binding.appCompatHost.loadingImage as ImageView))
                } else {
                    (fragment.binding.appCompatHost.loadingLayout as ConstraintLayout).visibility =
                        View.GONE
                }
            }
        }
    }
}
