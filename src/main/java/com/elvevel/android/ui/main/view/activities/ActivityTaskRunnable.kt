/*
 * Runs one of five UI actions on demand, picked by an integer type fixed at construction, with two
 * untyped slots whose meaning depends on that type. The two-argument constructor always gives type
 * 1, with the movie activity in primary and the config in secondary. The three-argument
 * constructor stores its third argument in primary and its first in secondary, so callers must
 * pass exactly the objects that the matching branch of run casts to. Any mismatch makes run throw
 * ClassCastException.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.webkit.WebView
import android.widget.Toast
import com.elvevel.android.R
import com.elvevel.android.data.model.ModelWPConfig
import java.util.concurrent.TimeUnit

class ActivityTaskRunnable : Runnable {

    /**
     * Picks the branch in run: 0 to 3 have their own branches, and any other value falls to the
     * payment web view branch.
     */
    private val type: Int
    private val primary: Any
    private val secondary: Any

    constructor(movie: ActivityWatchPartyMovie, config: ModelWPConfig) {
        this.type = 1
        this.primary = movie
        this.secondary = config
    }

    /**
     * For type 0, callers pass the status String first and the ActivityWatchPartyMovie third,
     * because the third argument lands in primary.
     */
    constructor(activity: Any, type: Int, appCompatButton: Any) {
        this.type = type
        this.primary = appCompatButton
        this.secondary = activity
    }

    override fun run() {
        when (type) {
            0 -> {
                val activity = primary as ActivityWatchPartyMovie
                val status = secondary as String
                // Only the exact text "APPROVED" picks the approve message; any other status,
                // including "approved", shows the reject message.
                val stringId = if (status == "APPROVED") {
                    R.string.wp_approve_success
                } else {
                    R.string.wp_reject_success
                }
                Toast.makeText(activity, activity.getString(stringId), Toast.LENGTH_SHORT).show()
                activity.hideJoinRequest()
            }
            1 -> {
                val activity = primary as ActivityWatchPartyMovie
                val config = secondary as ModelWPConfig
                activity.setTutorialVisible(false)
                // The runtime is in seconds and is turned into milliseconds below; for example, 90
                // becomes 90000.
                val runtime = config.runtime.toLong()
                val state = config.state
                val speed = config.speed.toFloat()
                activity.apply {
                    // A zero speed is treated as 1.0, while any other value passes through
                    // unchanged; for example, 1.5 stays 1.5.
                    val actualSpeed = if (speed == 0.0f) 1.0f else speed
                    // Only the exact state "PLAY" passes true to b; every other state, including
                    // an empty one, passes false.
                    if (state == "PLAY") {
                        ActivityWatchPartyMovie.exoPlayer.b(true)
                    } else {
                        ActivityWatchPartyMovie.exoPlayer.b(false)
                    }
                    ActivityWatchPartyMovie.exoPlayer.K(TimeUnit.SECONDS.toMillis(runtime))
                    ActivityWatchPartyMovie.exoPlayer.N(actualSpeed)
                }
            }
            2 -> {
                val activity = secondary as ActivityScanQR
                val g = primary as kb.g_2
                val v = activity.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                // API 26 and above use the c0_2.d() result, while older versions use the plain 200
                // millisecond vibrate(long) overload.
                if (Build.VERSION.SDK_INT >= 26) {
                    v.vibrate(androidx.appcompat.app.c0_2.d())
                } else {
                    v.vibrate(200)
                }
                // The field a of the scan result is handed on only after the vibration call has
                // been made.
                val qrInfo = g.a
                activity.processScannedValue(qrInfo)
            }
            3 -> {
                val activity = secondary as ActivityScanQR
                val e = primary as Throwable
                // A Throwable with a null message shows the text "null" after the colon.
                val errorMsg = "Camera initialization error: ${e.message}"
                Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show()
            }
            else -> {
                // This branch is reached for every type other than 0 to 3.
                val activity = secondary as ActivityWebViewPaymentMPGS
                val webView = primary as WebView
                ActivityWebViewPaymentMPGS.hideWebView(activity, webView, false)
                activity.onBackPressed()
            }
        }


    }
}
