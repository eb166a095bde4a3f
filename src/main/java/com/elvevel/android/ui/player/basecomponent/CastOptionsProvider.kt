/*
 * Gives the Cast framework its options: the default media receiver, and stopping the receiver
 * application when a session ends.
 */
package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
            .setStopReceiverApplicationWhenEndingSession(true)
            .build()
    }

    /**
     * Returns null, so no session providers are added beyond those the options define.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
