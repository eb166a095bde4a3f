/*
 * Reacts to connectivity broadcasts by driving the connection banner of the home screen held in
 * the shared static listener, which must be an ActivityHome or the casts throw. When connected
 * with playbackState above zero, it shows a green back-online banner, slides it down and posts
 * ActivityActionRunnable(5) to run one second later. When connected with playbackState zero or
 * below, it only hides the banner. When offline it slides up a red no-connection banner. Every
 * path except back-online then sets playbackState to 1.
 */
package com.elvevel.android.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.AnimationUtils
import com.elvevel.android.R
import com.elvevel.android.ui.main.view.activities.ActivityActionRunnable
import com.elvevel.android.ui.main.view.activities.ActivityHome

class ConnectionReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        //if status change
        val cm: ConnectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        // A connecting network counts as connected. A null active network counts as offline.
        val isConnected: Boolean = activeNetwork?.isConnectedOrConnecting == true
        // With no listener registered, the broadcast changes nothing.
        if (listener != null)
        {
            if (isConnected){
                if ((listener as ActivityHome).playbackState > 0) {
                    (listener as ActivityHome).binding!!.connectionBanner.visibility = View.VISIBLE
                    (listener as ActivityHome).binding!!.connectionText.text = (listener as ActivityHome).getString(R.string.toast_back_online)
                    (listener as ActivityHome).binding!!.connectionBanner.setBackgroundColor(b0.b_2.a(
                        listener as ActivityHome, R.color.color_base_green))
                    Handler(Looper.getMainLooper()).postDelayed(ActivityActionRunnable(5, listener as ActivityHome), 1000L)
                    val slide_down = AnimationUtils.loadAnimation(listener as ActivityHome, R.anim.slide_down)
                    (listener as ActivityHome).binding!!.connectionBanner.startAnimation(slide_down)
                    // Returning here skips the playbackState assignment below, so the state stays
                    // as it was.
                    return

                } else {
                    (listener as ActivityHome).binding!!.connectionBanner.visibility = View.GONE
                }
            } else{
                val slide_up = AnimationUtils.loadAnimation(listener as ActivityHome, R.anim.slide_up)
                (listener as ActivityHome).binding!!.connectionBanner.startAnimation(slide_up)
                (listener as ActivityHome).binding!!.connectionBanner.visibility = View.VISIBLE
                (listener as ActivityHome).binding!!.connectionText.text = (listener as ActivityHome).getString(R.string.toast_no_connection)
                (listener as ActivityHome).binding!!.connectionBanner.setBackgroundColor(b0.b_2.a(listener as ActivityHome, R.color.color_base_red))
            }

            (listener as ActivityHome).playbackState = 1

        }

    }

    companion object {
        /**
         * Lives in the companion, so one listener serves every receiver instance and stays until
         * something reassigns it.
         */
        var listener: ActionListener? = null
    }
}
