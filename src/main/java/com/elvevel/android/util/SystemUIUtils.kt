/*
 * Switches the window's system bars between hidden immersive mode and visible mode, for activities
 * and dialogs, by writing system UI visibility flags on the decor view.
 */
package com.elvevel.android.util

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AppCompatActivity

object SystemUIUtils {
    fun hideSystemUi(mActivity: AppCompatActivity) {
        // The flags are distinct single bits, so xor here gives the same value as or. The old
        // visibility is replaced, not merged.
        mActivity.window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN xor View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                xor View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION xor View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN xor View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                xor View.SYSTEM_UI_FLAG_IMMERSIVE xor View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    fun showSystemUI(mActivity: AppCompatActivity) {
        // Clears only the hiding flags and keeps the layout flags, so the content layout stays
        // stable when the bars return.
        mActivity.window.decorView.systemUiVisibility = (mActivity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LOW_PROFILE.inv()
                and View.SYSTEM_UI_FLAG_FULLSCREEN.inv() and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION.inv() and View.SYSTEM_UI_FLAG_IMMERSIVE.inv()
                and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv())
    }

    fun dialogHideSystemUIByStableUI(mDialog: Dialog) {
        // A dialog with no window is left unchanged.
        mDialog.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
