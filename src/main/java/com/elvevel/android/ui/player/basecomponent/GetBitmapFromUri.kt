/*
 * Decodes an image file at a local path into a Bitmap. As a Callable, it can run on an executor,
 * and the result is read through the returned Future.
 */
package com.elvevel.android.ui.player.basecomponent

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.Callable

class GetBitmapFromUri constructor(private val imageUrl: String) : Callable<Bitmap?>{
    private var bitmap : Bitmap? = null
    override fun call(): Bitmap? {
        try {
            // decodeFile returns null when the file is missing or cannot be decoded; the field is
            // then set to null, and null is returned.
            val bitmap = BitmapFactory.decodeFile(imageUrl)
            with(ByteArrayOutputStream()) {
                bitmap?.compress(Bitmap.CompressFormat.PNG, 0, this)
                this@GetBitmapFromUri.bitmap = bitmap
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bitmap
    }
}
