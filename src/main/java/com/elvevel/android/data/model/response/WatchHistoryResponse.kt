/*
 * Carries one required message string, declared var so it can be reassigned after construction.
 */
package com.elvevel.android.data.model.response

data class WatchHistoryResponse(

	var message : String
)
