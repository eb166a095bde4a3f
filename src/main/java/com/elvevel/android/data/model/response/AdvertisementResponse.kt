/*
 * Wraps a mutable list of Advertisement items; the list has no default, so it must always be
 * supplied.
 */
package com.elvevel.android.data.model.response

import java.util.ArrayList

data class AdvertisementResponse(
    var data: ArrayList<Advertisement>
)
