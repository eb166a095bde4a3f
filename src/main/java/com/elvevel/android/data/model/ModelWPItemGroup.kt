/*
 * Titled section of members whose fields, including the member list, can be reassigned.
 */
package com.elvevel.android.data.model

data class ModelWPItemGroup(
    var sectionTitle: String,
    var type: String,
    var items: ArrayList<ModelWatchPartyMember>
)
