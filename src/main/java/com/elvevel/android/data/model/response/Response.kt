/*
 * Holds one reassignable gateway recommendation string, empty unless a value is supplied.
 */
package com.elvevel.android.data.model.response

data class Response(

	var gatewayRecommendation: String = ""
)
