/*
 * Pairs an integer videoId with a string downloadId, so the two ids use different types.
 */
package com.elvevel.android.data.model

data class ModelDisableVOD(val videoId:Int,
                           val downloadId: String)
