/*
 * Groups a required, reassignable AuthenticationRedirect with veResEnrolled and xid strings, which
 * default to empty.
 */
package com.elvevel.android.data.model.response

data class ThreeDSecure(

	var authenticationRedirect: AuthenticationRedirect,

	var veResEnrolled: String = "",

	var xid: String = ""
)
