/*
 * Helpers for Android views: a long toast, a snackbar whose stock text and action are hidden
 * behind an inflated custom layout, visibility shortcuts, 200 ms alpha fades, item-view inflation
 * and click-listener wrappers. Each function stands alone and shares no state.
 */
package com.elvevel.android.util.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.databinding.DataBindingUtil

import com.elvevel.android.R
import com.elvevel.android.databinding.LayoutSnackBarBinding
import com.google.android.material.snackbar.Snackbar

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

fun snackBar(context: Context?, view: View, message: String?, code: Int? = null) {
    // With a code, "Saved" and 42 become "Saved [42]"; without one, a null message becomes the
    // text "null".
    val m = if (code != null) "$message [$code]" else message.toString()

    val ss = SpannableString(m)
    // The span starts at length minus digits minus 3 (space and brackets): for "Saved [42]", 10 -
    // 5 = 5, so " [42]" is grey.
    if (code != null) ss.setSpan(
        ForegroundColorSpan(Color.GRAY),
        m.length - (code.toString().length + 3),
        m.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    else ss.setSpan(
        ForegroundColorSpan(Color.WHITE),
        0,
        m.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    val snackbar = Snackbar
        .make(view, "", Snackbar.LENGTH_LONG)

    // Hide the default snackbar content and show the custom layout instead
    val snackbarView = snackbar.view as Snackbar.SnackbarLayout
    // INVISIBLE keeps these stock views in the layout but stops them drawing.
    snackbarView.findViewById<View>(R.id.snackbar_text).visibility = View.INVISIBLE
    snackbarView.findViewById<View>(R.id.snackbar_action).visibility = View.INVISIBLE
    snackbarView.setBackgroundResource(R.drawable.dialog_background)

    val binding: LayoutSnackBarBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_snack_bar,
            view as ViewGroup,
            false
        )
    binding.tvSnackBar.text = ss
    snackbarView.setPadding(0, 0, 0, 0)
    // Index 0 places the custom layout before the snackbar's existing children.
    snackbarView.addView(binding.root, 0)

    // A null context or a false isTablet flag keeps the default layout params.
    if (context?.resources?.getBoolean(R.bool.isTablet) == true) {
        val params = snackbarView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        params.width = FrameLayout.LayoutParams.MATCH_PARENT
        snackbarView.layoutParams = params
    }
    snackbar.show()
}

fun View.removeFromSuperView() {
    (parent as? ViewGroup)?.removeView(this)
}

fun View.show() {
    this.visibility = View.VISIBLE
}

fun View.hide() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun View.goneOffset() {
    // Only alpha changes; visibility stays as is, so the view keeps its layout space.
    if (this.alpha > 0f) {
        this.animate()
            .alpha(0f)
            .setDuration(200)
    }
}

fun View.visibleOffset() {
    if (this.alpha < 1f) {
        this.animate()
            .alpha(1f)
            .setDuration(200)
    }
}

fun createLayoutViewHolder(view: Int, parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(view, parent, false)

fun View.setOnSingleClickListener(clickListener: View.OnClickListener?) {
    // A null listener clears any click listener instead of wrapping null.
    clickListener?.let { onClickListener ->
        setOnClickListener(OnSingleClickListener(onClickListener))
    } ?: setOnClickListener(null)
}

fun View.setOnDoubleClickListener(clickListener: DoubleClick.DoubleClickListener) {
    setOnClickListener(DoubleClick(clickListener))
}
