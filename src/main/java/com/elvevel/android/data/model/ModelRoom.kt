/*
 * Pairs a room list with a total that is stored separately from the list's size.
 */
package com.elvevel.android.data.model

data class ModelRoom(
    val data: ArrayList<ModelRoomList>,
    val total: Int,
)
