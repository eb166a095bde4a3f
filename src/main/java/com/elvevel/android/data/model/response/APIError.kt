/*
 * Holds a numeric status code and a message, which default to zero and an empty string.
 */
package com.elvevel.android.data.model.response

data class APIError(
    var statusCode: Int = 0,
    var message: String = ""
)
