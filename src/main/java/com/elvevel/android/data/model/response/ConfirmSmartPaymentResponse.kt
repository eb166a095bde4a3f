/*
 * Carries a single message string, which is empty unless one is supplied.
 */
package com.elvevel.android.data.model.response

data class ConfirmSmartPaymentResponse(
    var message: String = ""
)
