/*
 * Supplies an ExoPlayer load control built with the builder's default buffer settings.
 */
package com.elvevel.android.ui.player.basecomponent

import com.google.android.exoplayer2.DefaultLoadControl

object StreamController {

    fun getTimeBufferController() : DefaultLoadControl{
        return DefaultLoadControl.Builder()
            .build()
    }
}
