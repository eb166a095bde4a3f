/*
 * Binds an empty or error row: an icon, a message, an optional retry button and an optional
 * underlined link to LibraryActivity limited to downloaded items. onBind makes the row full-span
 * in a staggered grid and lets bindView set control visibility from the type string. It then wires
 * both clicks, passing retry to the caller's NoDataViewHolderListener.
 */
package com.elvevel.android.ui.viewholder.common

import android.content.res.Resources
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.elvevel.android.R
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.show

import android.content.Intent

class NoDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivNoIcon: ImageView = itemView.findViewById(R.id.ivNoIcon)
    private val tvNoDataTitle: TextView = itemView.findViewById(R.id.tvNoDataTitle)
    private val btnRetry: TextView = itemView.findViewById(R.id.btnRetry)
    private val tvViewMyDownloaded: TextView = itemView.findViewById(R.id.tvViewMyDownloaded)

    internal fun onBind(
        resources: Resources?,
        type: String,
        icon: Int,
        message: String?,
        isSignIn: Boolean,
        listener: NoDataViewHolderListener? = null
    ) {
        val layoutParams: ViewGroup.LayoutParams = itemView.layoutParams
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
            itemView.layoutParams = layoutParams
        }

        // NO_DATA hides both controls whatever isSignIn is. The three error types show retry, and
        // they show the downloads link only when isSignIn is true. Any other type string skips
        // bindView, so the icon, text and visibility keep their previous values.
        when (type) {
            "NO_DATA" -> bindView(icon,message,retry = false, isSignIn = false)
            "TRY_AGAIN" -> bindView(icon,message,retry = true, isSignIn = isSignIn)
            "NO_INTERNET_CONNECTION" -> bindView(icon,message,retry = true, isSignIn = isSignIn)
            "CONNECT_TIME_OUT" -> bindView(icon,message,retry = true, isSignIn = isSignIn)
        }

        val content = SpannableString(resources?.getString(R.string.nd_view_my_download))
        // The span runs from index 0 to the string's length, so the whole link text is underlined.
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        tvViewMyDownloaded.text = content
        // With a null listener, tapping retry does nothing.
        btnRetry.setOnSingleClickListener { listener?.onTryAgain() }
        tvViewMyDownloaded.setOnSingleClickListener {
            it.context.startActivity(
                Intent(
                    it.context,
                    LibraryActivity::class.java
                ).putExtra("IS_VIEW_ONLY_DOWNLOADED", true)
                    .putExtra("WHICH_ACTION", "COMMON_VIEW_HOLDER")
            )
        }
    }

    private fun bindView(icon: Int, message: String?, retry: Boolean, isSignIn: Boolean) {
        ivNoIcon.setImageResource(icon)
        tvNoDataTitle.text = message
        if (retry) {
            btnRetry.show()
        } else {
            btnRetry.hide()
        }

        if (isSignIn) {
            tvViewMyDownloaded.show()
        } else {
            tvViewMyDownloaded.hide()
        }
    }

    /**
     * Receives the tap on the retry button from onBind.
     */
    interface NoDataViewHolderListener {
        fun onTryAgain()
    }
}
