package com.elvevel.android.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * ConnectivityManager.activeNetworkInfo, getNetworkInfo and NetworkInfo are deprecated platform
 * APIs.
 */
@Suppress("DEPRECATION")
open class NetworkStateReceiver : BroadcastReceiver() {
    /**
     * Listeners to the network change events.
     */
    protected var listeners: MutableSet<NetworkStateReceiverListener>

    /**
     * Flag to indicate that the network is available or not.
     */
    private var connected: Boolean? = null
    /**
     * Shared by every listener, so only the first connected notification from this receiver skips
     * onNetworkAvailable. onNetworkUnavailable is never skipped.
     */
    private var preventFirstNotify = true

    /**
     * Sets the initial value of the listeners member.
     */
    init {
        // A HashSet ignores duplicate adds. A callback must not add or remove listeners while
        // notifyStateToAll is iterating.
        listeners = HashSet()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without extras are ignored entirely.
        if (intent.extras == null) return
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val ni: NetworkInfo? = cm.activeNetworkInfo
        // If neither branch matches, connected keeps its previous value. It stays null until the
        // first matching broadcast, and notifyState does nothing while it is null.
        when {
            ni?.state == NetworkInfo.State.CONNECTED -> connected = true
            intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, java.lang.Boolean.FALSE) -> connected = false
        }
        notifyStateToAll(context)
    }

    private fun isWifiConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return when (cm?.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected) {
            true -> true
            else -> false
        }
    }

    private fun isCellularConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return cm?.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.isConnected ?: false
    }

    /**
     * Notifies the state to all the added listeners.
     */
    private fun notifyStateToAll(context: Context) {
        for (listener in listeners) notifyState(context, listener)
    }

    /**
     * Notifies the state to a specified listener.
     */
    private fun notifyState(context: Context, listener: NetworkStateReceiverListener?) {
        if (connected == null || listener == null) return
        // Wi-Fi and cellular are queried live on every call. The flag connected only gates
        // notification.
        if (isWifiConnected(context)) listener.onWifiAvailable() else listener.onWifiUnavailable()
        if (isCellularConnected(context)) listener.onCellularAvailable() else listener.onCellularUnavailable()
        if (isWifiConnected(context) || isCellularConnected(context)) {
            if (!preventFirstNotify) listener.onNetworkAvailable()
            preventFirstNotify = false
        } else listener.onNetworkUnavailable()
    }

    /**
     * Adds a listener to be notified of changes.
     */
    fun addListener(context: Context, l: NetworkStateReceiverListener) {
        listeners.add(l)
        // A new listener is told the current state at once, provided a broadcast has already set
        // connected.
        notifyState(context, l)
    }

    /**
     * Remove a previously added listener.
     */
    fun removeListener(l: NetworkStateReceiverListener) {
        listeners.remove(l)
    }

    /**
     * The callback interface to listen to the network change.
     */
    interface NetworkStateReceiverListener {
        fun onNetworkAvailable() {}
        fun onNetworkUnavailable() {}
        fun onWifiAvailable() {}
        fun onWifiUnavailable() {}
        fun onCellularAvailable() {}
        fun onCellularUnavailable() {}
    }
}
