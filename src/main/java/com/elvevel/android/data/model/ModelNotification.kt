/*
 * Pairs a replaceable list of Notification items with an integer total.
 */
package com.elvevel.android.data.model

import java.util.ArrayList

data class ModelNotification(
    var data: ArrayList<Notification>,
    val total: Int
)
