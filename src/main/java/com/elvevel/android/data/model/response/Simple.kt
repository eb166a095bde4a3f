/*
 * Holds one reassignable HTML body string, which is empty when none is supplied.
 */
package com.elvevel.android.data.model.response

data class Simple(

	var htmlBodyContent: String = ""
)
