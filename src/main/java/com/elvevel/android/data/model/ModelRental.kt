/*
 * Groups a transaction id, several link strings, a QR string and a free flag.
 */
package com.elvevel.android.data.model

data class ModelRental(
    val transactionId: String,
    val deepLink: String,
    val playStore: String,
    val qrString: String,
    val webviewUrl: String,
    val isFree: Boolean,
)
