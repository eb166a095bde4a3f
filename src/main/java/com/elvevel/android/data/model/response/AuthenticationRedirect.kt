/*
 * Wraps one Simple value, which has no default and so must be supplied.
 */
package com.elvevel.android.data.model.response

data class AuthenticationRedirect(
    var simple: Simple
)
