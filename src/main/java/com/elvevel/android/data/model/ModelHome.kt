/*
 * Pairs a replaceable list of VOD items with an integer total.
 */
package com.elvevel.android.data.model

import java.util.ArrayList

data class ModelHome(
    var data: ArrayList<VOD>,
    val total: Int
)
