/*
 * Pairs a numeric message code and text with a nullable payment list.
 */
package com.elvevel.android.data.model

data class ModelPayment(
    val messageCode: Int,
    val message: String,
    val data: ArrayList<DataPayment>?
)
