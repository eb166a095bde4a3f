/*
 * Handles taps for two kinds of list rows, chosen by actionType. Type 0 opens an ad slide's link
 * with an ACTION_VIEW intent when the network is up, or shows a short toast otherwise. Any other
 * type treats the target as a download entry and asks the download adapter to show a confirmation
 * dialog. The dialog's wording depends on whether the download has finished and on the app
 * language.
 */
package com.elvevel.android.ui.main.adapter

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelDownloadingVideo
import com.elvevel.android.utils.AndroidUtils
import com.yariksoffice.lingver.Lingver

/**
 * target and adapter are untyped, and onClick casts them according to actionType. The caller must
 * pair type 0 with a View and an AdsSliderAdapter, and every other type with a
 * ModelDownloadingVideo and a DownloadMovieAdapter. Otherwise a ClassCastException is thrown,
 * because those casts happen before the try block.
 */
class ItemActionClickListener(
    private val target: Any,
    private val adapter: Any,
    private val position: Int,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val view = target as View
                val adsAdapter = adapter as AdsSliderAdapter
                // The view's context must be an Activity for the network check, and position
                // indexes the ad adapter's item list.
                if (AndroidUtils.isNetworkAvailable(view.context as Activity)) {
                    val link = adsAdapter.items?.get(position)?.link
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(link)
                    )
                    view.context.startActivity(browserIntent, null)
                } else {
                    Toast.makeText(view.context, "No internet connection", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            else -> {
                val item = target as ModelDownloadingVideo
                val adapterDownload = adapter as DownloadMovieAdapter
                try {
                    // A percent of 100 or more counts as finished: for example, 100 leads to the
                    // delete dialog and 73 leads to the cancel dialog.
                    val isDownloaded = item.downloadPercent >= 100
                    val title: String
                    val message: String
                    val context = adapterDownload.context
                    if (isDownloaded) {
                        // Only the language code "en" uses string resources; every other language
                        // gets the fixed literals below.
                        title = if (Lingver.getInstance().getLanguage() == "en") {
                            context.getString(R.string.dialog_confirm_delete_title)
                        } else {
                            "លុបវីដេអូ"
                        }
                        message = if (Lingver.getInstance().getLanguage() == "en") {
                            context.getString(R.string.dialog_confirm_delete_message)
                        } else {
                            "តើអ្នកចង់លុបវីដេអូនេះដែរឬទេ?"
                        }
                        // Both branches call showDeleteDialog with the same video id, position and
                        // request id; only the title and message differ.
                        adapterDownload.showDeleteDialog(
                            item.videoId, position, title, message, item.downloadRequestId
                        )
                    } else {
                        title = if (Lingver.getInstance().getLanguage() == "en") {
                            context.getString(R.string.dialog_cancel_download_title)
                        } else {
                            "បោះបង់ការទាញយក"
                        }
                        message = if (Lingver.getInstance().getLanguage() == "en") {
                            context.getString(R.string.dialog_cancel_download_message)
                        } else {
                            "តើអ្នកចង់បោះបង់ការទាញយកវីដេអូនេះដែរឬទេ?"
                        }
                        adapterDownload.showDeleteDialog(
                            item.videoId, position, title, message, item.downloadRequestId
                        )
                    }
                } catch (ex: Exception) {
                    ex.localizedMessage?.let { Log.e("err", it) }
                }
            }
        }
    }
}
