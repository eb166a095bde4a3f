package com.elvevel.android.ui.player.basecomponent

import android.content.Context
import android.content.ContextWrapper
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Writes the bytes to a new file in the app's private folder and returns its path, or null when
 * the write fails.
 */
class SaveByteArrayToUri constructor(
    private val context: Context,
    private val byteArray: ByteArray,
    private val extension: String
) : Callable<String?> {

    override fun call(): String? {
        val directory = ContextWrapper(context).getDir(context.filesDir.name, Context.MODE_PRIVATE)
        val file = File(directory, "${UUID.randomUUID()}.$extension")
        return try {
            file.writeBytes(byteArray)
            file.toString()
        } catch (e: IOException) {
            e.printStackTrace()
            file.delete()
            null
        }
    }
}
