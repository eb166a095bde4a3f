/*
 * Shows a non-cancelable confirmation dialog whose title, message and button labels travel in the
 * fragment's argument Bundle, written by newInstance and read back once the view exists.
 * onCreateView inflates the binding, onActivityCreated fills the texts and wires both buttons to
 * one click listener, and onResume widens the window. A listener set through registerListener
 * hears the positive or negative click, after which the dialog dismisses itself, and is told again
 * from onDestroy.
 */
package com.elvevel.android.base

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elvevel.android.R
import com.elvevel.android.databinding.DialogLayoutBinding
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show

class ConfirmDialog : DialogFragment() {

    private lateinit var mViewBinding: DialogLayoutBinding

    private var mListener: ConfirmDialogListener? = null

    /**
     * Builds a separate ConfirmDialog rather than configuring this one; keeping the texts in
     * arguments lets them survive the fragment being recreated.
     */
    internal fun newInstance(
        title: String?,
        message: String?,
        positiveText: String?,
        negativeText: String? = null,
    ): ConfirmDialog {
        val args = Bundle()
        args.putString("title", title)
        args.putString("message", message)
        args.putString("positiveText", positiveText)
        args.putString("negativeText", negativeText)
        val fragment = ConfirmDialog()
        fragment.arguments = args
        return fragment
    }

    internal fun registerListener(
        listener: ConfirmDialogListener,
    ) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style only takes effect if set here, before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.NonRadiusDialog)
        // With cancel off, back presses and outside touches don't close it, so only the two
        // buttons dismiss it.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_layout, container, false)
        return mViewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the lateinit binding is set here.
        super.onActivityCreated(savedInstanceState)
        mViewBinding.tvBaseDialogTitle.text = arguments?.getString("title")
        mViewBinding.tvBaseDialogMessage.text = arguments?.getString("message")
        mViewBinding.tvBaseDialogPositive.text = arguments?.getString("positiveText")
        mViewBinding.tvBaseDialogNegative.text = arguments?.getString("negativeText")
        val negativeText = arguments?.getString("negativeText")
        // A null or empty text hides the negative button; null is the default in newInstance.
        if (negativeText.isNullOrEmpty()) {
            mViewBinding.tvBaseDialogNegative.hide()
        } else {
            mViewBinding.tvBaseDialogNegative.show()
        }

        mViewBinding.tvBaseDialogPositive.setOnClickListener(mClickListener)
        mViewBinding.tvBaseDialogNegative.setOnClickListener(mClickListener)
    }

    /**
     * Both buttons share this listener and are told apart by view id; with no listener registered
     * a click still dismisses.
     */
    private val mClickListener =
        View.OnClickListener { view ->
            val id = view.id
            when {
                id == mViewBinding.tvBaseDialogPositive.id -> {
                    mListener?.onPositiveClick()
                    dismiss()
                }
                id == mViewBinding.tvBaseDialogNegative.id -> {
                    mListener?.onNegativeClick()
                    dismiss()
                }
            }
        }

    private fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    override fun onResume() {
        super.onResume()
        val window = dialog?.window ?: return
        val params = window.attributes
        val activity = requireActivity()
        // Integer math on pixels: a 1080-pixel-wide screen gives 1080 * 85 / 100 = 918.
        params.width = getScreenWidth(activity) * 85 / 100
        window.attributes = params
    }

    override fun onDestroy() {
        // The listener hears this on every destroy, including after a button already dismissed the
        // dialog.
        mListener?.onDestroyDialog()
        super.onDestroy()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A commit that throws IllegalStateException, as when the host's state is already saved,
        // is printed and the dialog is not shown.
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Every method has an empty default, so implementers override only what they need.
     */
    interface ConfirmDialogListener {

        fun onPositiveClick() {}

        fun onNegativeClick() {}

        fun onDestroyDialog() {}
    }
}
