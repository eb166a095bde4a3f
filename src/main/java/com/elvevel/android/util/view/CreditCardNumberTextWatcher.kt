package com.elvevel.android.util.view

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.elvevel.android.util.CreditCardType

/**
 * Keeps the card number as groups of four digits joined by "-" (at most 16 digits) and reports
 * the brand detected from the digits after every change, or null when none matches.
 */
class CreditCardNumberTextWatcher(
    private val editText: EditText,
    private val listener: CreditCardNumberTypeListener
) : TextWatcher {

    interface CreditCardNumberTypeListener {
        fun onDetect(type: CreditCardType?)
    }

    private var isFormatting = false

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // setText below re-enters this watcher; that pass only reports the type
        val digits = editable.toString().filter { it.isDigit() }.take(16)
        val formatted = digits.chunked(4).joinToString("-")
        if (!isFormatting && formatted != editable.toString()) {
            isFormatting = true
            editText.setText(formatted)
            editText.setSelection(formatted.length)
            isFormatting = false
            return
        }
        listener.onDetect(CreditCardType.detect(digits))
    }
}
