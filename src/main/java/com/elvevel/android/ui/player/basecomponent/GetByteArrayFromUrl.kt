/*
 * Reads the whole response at a URL into memory as a byte array. It is a Callable so it can run on
 * an executor.
 */
package com.elvevel.android.ui.player.basecomponent

import java.io.IOException
import java.net.URL
import java.util.concurrent.Callable

class GetByteArrayFromUrl constructor(
    private val linkUrl: String
) : Callable<ByteArray?> {
    private var byteArray: ByteArray? = null

    override fun call(): ByteArray? {
        try {
            // use closes the stream after reading; on an IOException the bytes stored by an
            // earlier successful call are returned, which for a fresh instance means null.
            return URL(linkUrl).openStream().use { it.readBytes() }.also {
                byteArray = it
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return byteArray
    }

}
