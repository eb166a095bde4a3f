/*
 * Shows a static thank-you layout as a title-less dialog styled with FullScreenDialog, with no
 * listener or logic beyond inflating its binding. Its show adds the fragment through a transaction
 * and only prints an IllegalStateException from the commit, so a call after the host saved its
 * state leaves the dialog unshown.
 */
package com.elvevel.android.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.elvevel.android.R
import com.elvevel.android.databinding.DialogThankYouBinding

class ThankYouDialog : DialogFragment() {

    /**
     * Set in onCreateView; nothing here reads it afterwards.
     */
    private lateinit var mViewBinding: DialogThankYouBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_thank_you, container, false)
        return mViewBinding.root
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction: FragmentTransaction? = manager.beginTransaction()
            fragmentTransaction?.add(this, tag)
            fragmentTransaction?.commit()
        } catch (exception: IllegalStateException) {
            exception.printStackTrace()
        }
    }
}
