/*
 * Mutable phone-code model whose fields all have defaults, so it can be built without arguments.
 */
package com.elvevel.android.data.model

data class PhoneCode(
    var name: String = "",
    var dialCode: String = "",
    var code: String = "",
    var flag : Int = 0,
    var isSelected : Boolean = false,
)
