package com.elvevel.android.util

/**
 * Card brands the card payment accepts, told apart by their leading digits. minLength counts the
 * whole formatted number as typed: 16 digits in groups of four joined by "-".
 */
enum class CreditCardType(val minLength: Int, private val prefix: Regex) {
    VISA(19, Regex("^4")),
    MASTERCARD(19, Regex("^(5[1-5]|2[2-7])"));

    companion object {
        fun detect(digits: String): CreditCardType? = values().firstOrNull { it.prefix.containsMatchIn(digits) }
    }
}
