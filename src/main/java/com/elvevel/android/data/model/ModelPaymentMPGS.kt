/*
 * Holds a transaction id, a free flag and redirect HTML text.
 */
package com.elvevel.android.data.model

data class ModelPaymentMPGS(
    val isFree: Boolean,
    val transactionId: String,
    val redirectHtml: String,
)
