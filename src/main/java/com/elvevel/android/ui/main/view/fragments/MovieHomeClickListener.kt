/*
 * Routes a click to one of several FragmentMovieList actions, chosen by the actionType fixed at
 * construction, so one class serves several views. Type 0 opens the QR scanner and type 1 a
 * category dialog. Type 2 opens the profile, or login when there is no token. Types 3 and 4 either
 * fetch movies or pass a completed download state to onDownloadClick, type 5 opens the free-movie
 * detail screen, and type 6 and any other value reset paging and reload the header. Types 2 to 5
 * check isNetworkAvailable and show a no-connection toast when offline, and each login path sets
 * reload to 1 on ModelSingleton first.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import android.widget.Toast
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.ui.main.view.activities.ActivityLogin
import com.elvevel.android.ui.main.view.activities.ActivityProfile
import com.elvevel.android.ui.main.view.activities.ActivityScanQR
import com.elvevel.android.ui.main.view.activities.FreeMovieDetailActivity
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.CategoryDialog
import com.elvevel.android.utils.download.ExoDownloadState

/**
 * actionType selects the branch in onClick, and any value outside 0 to 6 falls into the else
 * branch.
 */
class MovieHomeClickListener(val fragment: FragmentMovieList, val actionType: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (actionType) {
            0 -> {
                AndroidUtils.startActivity(fragment.requireContext(), ActivityScanQR::class.java)
            }
            1 -> {
                // Free users get layoutType 2 and everyone else gets 1. The dialog's
                // subCategoryAdapter is a CategoryClickHandler for the same fragment with mode 0.
                val durationType = if (fragment.isFreeUser) 2 else 1
                val dialog2 = CategoryDialog(fragment.requireContext(), R.style.AppTheme_FullScreenDialog)
                dialog2.subCategoryAdapter = CategoryClickHandler(fragment, 0)
                dialog2.layoutType = durationType
                dialog2.show()
            }
            2 -> {
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    // A token equal to the text "null" is treated as not logged in.
                    if (fragment.getAccessToken() != "null") {
                        AndroidUtils.startActivityForResultWithExtras(fragment.requireContext(), ActivityProfile::class.java, null, fragment.requestCodePlay)
                    } else {
                        // Login is started with requestCodeRetry rather than requestCodePlay, so
                        // its result comes back under a different request code than the profile
                        // screen's.
                        ModelSingleton.getInstance()?.setReload(1)
                        AndroidUtils.startActivityForResultWithExtras(fragment.requireContext(), ActivityLogin::class.java, null, fragment.requestCodeRetry)
                    }
                } else Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show()
            }
            3 -> {
                // The cast requires the content host's tag to hold an ExoDownloadState, and any
                // other tag, or null, makes it throw before the network check runs.
                val typeTag = fragment.binding.contentBinding.appCompatHost.tag as ExoDownloadState
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    if (fragment.getAccessToken() == "null") {
                        ModelSingleton.getInstance()?.setReload(1)
                        AndroidUtils.startActivityForResultWithExtras(fragment.requireContext(), ActivityLogin::class.java, null, fragment.requestCodeRetry)
                    } else {
                        // A completed download passes the tag to onDownloadClick, and any other
                        // state triggers initGetMovieList instead.
                        if (typeTag != ExoDownloadState.DOWNLOAD_COMPLETED) {
                            fragment.initGetMovieList()
                        } else {
                            fragment.onDownloadClick(typeTag)
                        }
                    }
                } else Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show()
                // The log line is written after every click of this type, whether the click went
                // online, went to login or was blocked offline. The search query is appended as it
                // stands.
                val logMessage = if (fragment.type == "MOVIE") "Play Now Movies ${fragment.searchQuery}" else "Play Now Series ${fragment.searchQuery}"
                AndroidUtils.appendLogToFile(fragment.requireContext(), logMessage)
            }

            4 -> {
                val typeTag = fragment.binding.contentBinding.appCompatHost.tag as ExoDownloadState
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    if (fragment.getAccessToken() == "null") {
                        ModelSingleton.getInstance()?.setReload(1)
                        AndroidUtils.startActivityForResultWithExtras(fragment.requireContext(), ActivityLogin::class.java, null, fragment.requestCodeRetry)
                    } else {
                        if (typeTag != ExoDownloadState.DOWNLOAD_COMPLETED) {
                            fragment.fetchFreeMovies()
                        } else {
                            fragment.onDownloadClick(typeTag)
                        }
                    }
                } else {
                    // Unlike type 3, a completed download still goes to onDownloadClick when
                    // offline, and only unfinished states get the no-connection toast.
                    if (typeTag != ExoDownloadState.DOWNLOAD_COMPLETED)
                        Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show()
                    else
                        fragment.onDownloadClick(typeTag)
                }
                val isMovie = fragment.type == "MOVIE"
                val res = fragment.resolution
                // A "p" is added after the resolution, so a resolution of 720 logs "Download
                // Movies with 720p" for a movie.
                val prefix: String = if (isMovie) "Download Movies with $res" else "Download Series with $res"
                AndroidUtils.appendLogToFile(fragment.requireContext(), "${prefix}p")
            }
            5 -> {
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    val b = HashMap<String, Any>()
                    b["id"] = fragment.movieId
                    // The movie id travels as the "id" entry of the map, and the activity is
                    // started from the clicked view's context rather than the fragment's.
                    AndroidUtils.startActivityWithMap(v.context, FreeMovieDetailActivity::class.java, b, null)
                } else Toast.makeText(fragment.getContext(), fragment.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show()
            }
            6 -> {
                fragment.binding.rightPanel.visibility = View.GONE
                fragment.binding.footerText.visibility = View.GONE
                fragment.binding.scrollContainer.visibility = View.VISIBLE
                // The when writes "MOVIE" back for a movie and "SERIES" for every other value, so
                // an unknown type becomes "SERIES". Paging restarts at 0 and showFreeFlag is set
                // to the string "true" before initGetMovieHeader runs.
                val isMovie = fragment.type == "MOVIE"
                fragment.pageNumber = 0
                when (isMovie) {
                    true -> {
                        fragment.type = "MOVIE"
                    }
                    false -> {
                        fragment.type = "SERIES"
                    }
                }
                fragment.showFreeFlag = "true"
                fragment.initGetMovieHeader()
            }
            else -> {
                // This is the same reset as type 6 but only when online, and footerText stays
                // visible. Offline clicks do nothing and show no toast.
                if (AndroidUtils.isNetworkAvailable(fragment.requireActivity())) {
                    fragment.binding.rightPanel.visibility = View.GONE
                    fragment.binding.scrollContainer.visibility = View.VISIBLE
                    val isMovie = fragment.type == "MOVIE"
                    fragment.pageNumber = 0
                    when (isMovie) {
                        true -> {
                            fragment.type = "MOVIE"
                        }
                        false -> {
                            fragment.type = "SERIES"
                        }
                    }
                    fragment.showFreeFlag = "true"
                    fragment.initGetMovieHeader()
                }
            }
        }
    }
}
