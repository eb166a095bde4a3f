package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.os.StatFs

object StorageChecker {

    /**
     * The movie needs bitrate (bits per second) times its duration (ms) in bytes. For example,
     * 800000 bps for 600000 ms needs 60000000 bytes. The space is read where the downloads are kept.
     */
    fun isAvailableStorage(context: Context, bitrate: Int, totalDuration: Long): Boolean {
        val requiredBytes = bitrate.toLong() * totalDuration / 1000 / 8
        val availableBytes = StatFs(RenderFactory.getDownloadDirectory(context).path).availableBytes
        return availableBytes > requiredBytes
    }
}
