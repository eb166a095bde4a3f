/*
 * Wraps one non-null list of watch party members, with nothing else.
 */
package com.elvevel.android.data.model

data class ModelPendingMember(
    val data: ArrayList<ModelWatchPartyMember>
)
