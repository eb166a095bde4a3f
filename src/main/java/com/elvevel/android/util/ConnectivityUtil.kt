/*
 * Answers two connectivity questions from the system ConnectivityManager, treating a missing
 * manager or network as not connected.
 */
package com.elvevel.android.util

import android.content.Context
import android.net.ConnectivityManager

object ConnectivityUtil {
    /**
     * A null context gives a null manager through the safe calls, so the result is false rather
     * than an exception.
     */
    fun isConnected(context: Context?): Boolean {
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork = connectivityManager?.activeNetworkInfo
        return activeNetwork != null && activeNetwork.isConnected
    }

    /**
     * Checks the Wi-Fi network specifically, so it can be false while isConnected is true over
     * another network.
     */
    fun isWifiConnected(context: Context) : Boolean{
        var isWifiConnected = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo =
            connectivityManager?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (activeNetworkInfo != null) {
            isWifiConnected = activeNetworkInfo.isConnected
        }
        return isWifiConnected
    }


}
