package com.elvevel.android.util.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object SoftKeyboardUtils {

    /**
     * Focuses the view and asks for the keyboard; nothing is shown if the view cannot take focus.
     */
    fun showSoftKeyboard(activity: Activity, view: View) {
        if (view.requestFocus()) {
            (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val token = (activity.currentFocus ?: activity.window.decorView).windowToken
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }
}
