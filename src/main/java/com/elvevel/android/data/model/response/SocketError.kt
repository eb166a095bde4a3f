/*
 * Pairs a required, non-null list of active session strings with a required message.
 */
package com.elvevel.android.data.model.response

import java.util.ArrayList

data class SocketError (val activeSessions: ArrayList<String>, val message: String)
