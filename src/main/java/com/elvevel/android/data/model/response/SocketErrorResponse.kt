/*
 * Wraps an optional SocketError, null by default, with a required message that can be reassigned.
 */
package com.elvevel.android.data.model.response

data class SocketErrorResponse (val error: SocketError? = null,
                                var message: String
)
