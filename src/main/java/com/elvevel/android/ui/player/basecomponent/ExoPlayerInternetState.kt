/*
 * Connection states, no connection or back online, each holding readable text.
 */
package com.elvevel.android.ui.player.basecomponent

enum class ExoPlayerInternetState(val value: String) {
    EXO_NO_CONNECTION("No connection"),
    EXO_BACK_ONLINE("Back online")
}
