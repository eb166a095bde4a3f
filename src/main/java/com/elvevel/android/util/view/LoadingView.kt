/*
 * Gives a full-size overlay inflated from layout_loading_view. show sets the loading text and
 * attaches the view to parentView, or to the activity's content frame if parentView is null. It
 * returns itself so the caller can keep it and later call hide.
 */
package com.elvevel.android.util.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.elvevel.android.R

class LoadingView : FrameLayout {

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors, so XML inflation can
     * use (Context, AttributeSet).
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
            : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this)
    }

    fun show(
        activity: Activity?, backgroundAlpha: Float? = null,
        parentView: ViewGroup? = null, resources: Resources?
    ): LoadingView {
        activity?.let { SoftKeyboardUtils.hideSoftKeyboard(activity) }
        val loadingTv: TextView = findViewById(R.id.tvLoading)
        // With null resources the text is set to null, so the TextView shows nothing.
        loadingTv.text = resources?.getString(R.string.dialog_loading)

        val layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        layoutParams.setMargins(0, 0, 0, 0)
        // parentView takes precedence over activity. If both are null, the view is returned
        // without being attached.
        if (parentView != null) {
            // Calling show again without hide throws, because addView rejects a view that already
            // has a parent.
            parentView.addView(this, layoutParams)
        } else {
            val viewGroup =
                activity?.window?.decorView?.findViewById<ViewGroup>(android.R.id.content)
            viewGroup?.addView(this, layoutParams)
        }
        return this
    }

    fun hide() {
        this.removeFromSuperView()
    }
}
