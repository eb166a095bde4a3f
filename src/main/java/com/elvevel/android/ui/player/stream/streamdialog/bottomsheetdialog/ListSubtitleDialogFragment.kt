/*
 * Shows a bottom sheet that lists subtitle choices for the player and reports a pick through
 * MaterialPlayerAdapter.MaterialPlayerCallback. Callers call setDataToAdapter and registerCallBack
 * before the view is created. onViewCreated then hides the system bars, sets the title from the
 * given resources, forces the sheet fully expanded after the first layout and binds the list to an
 * adapter. show adds the fragment with state loss allowed.
 */
package com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.SubtitleModel
import com.elvevel.android.util.SystemUIUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ListSubtitleDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): ListSubtitleDialogFragment = ListSubtitleDialogFragment()
    }

    /**
     * Kept only in memory, not in arguments or saved state, so a recreated instance has an empty
     * list; onViewCreated closes such an instance.
     */
    private var listSubtitle: ArrayList<SubtitleModel> = arrayListOf()
    private var mResources: Resources? = null
    private var mMaterialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback? = null

    /**
     * The list is stored by reference and passed to the adapter as is, so later changes to it show
     * up in the sheet. A null Resources leaves the title text null.
     */
    fun setDataToAdapter(mResources: Resources?, listSubtitle: ArrayList<SubtitleModel>) {
        this.listSubtitle = listSubtitle
        this.mResources = mResources
    }

    /**
     * With no callback registered, no adapter is attached and the sheet shows an empty list.
     */
    fun registerCallBack(callBack: MaterialPlayerAdapter.MaterialPlayerCallback) {
        mMaterialPlayerCallback = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_item_list_subtitle_dialog, container, false)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A sheet restored by the system has lost its list, resources and callback, so close it.
        if (savedInstanceState != null && mMaterialPlayerCallback == null) {
            dismissAllowingStateLoss()
            return
        }
        // API 30 and above use the shared SystemUIUtils helper. Older versions set the deprecated
        // fullscreen window flag, which the DEPRECATION suppression above covers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.let { SystemUIUtils.dialogHideSystemUIByStableUI(it) }
        } else {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        val mTvTitleSelectSubtitle = view.findViewById<TextView>(R.id.tvTitleSelectSubtitle)
        mTvTitleSelectSubtitle.text = mResources?.getString(R.string.vp_select_subtitles)

        // set up click close button
        val mBtnClose = view.findViewById<ImageButton>(R.id.btnClose)
        mBtnClose.setOnClickListener {
            // The dismiss is posted 300 ms later on the main looper and allows state loss, so it
            // does not throw if the host has already saved its state.
            Handler(Looper.getMainLooper()).postDelayed({ dismissAllowingStateLoss() }, 300)
        }


        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so this setup runs only once, after the first
                // layout, when the sheet's container view exists.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val dialog = dialog as BottomSheetDialog?
                val bottomSheet = dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior =
                    BottomSheetBehavior.from(bottomSheet!!)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // With collapse skipped, dragging the sheet down goes straight to the hidden
                // state, and the callback below then dismisses the fragment.
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.peekHeight = BottomSheetBehavior.PEEK_HEIGHT_AUTO
            }
        })

        val rvListSubtitle: RecyclerView = view.findViewById(R.id.rvListSubtitle)
        rvListSubtitle.layoutManager = LinearLayoutManager(context)

        // The chain yields null when either context or callback is missing. The trailing let still
        // assigns that null, which leaves the RecyclerView without an adapter.
        context?.let {
            mMaterialPlayerCallback?.let { callback ->
                MaterialPlayerAdapter(
                    it,
                    listSubtitle,
                    callback
                )
            }
        }.let {
            rvListSubtitle.adapter = it
        }
    }

    /**
     * Commits with commitAllowingStateLoss, so showing the sheet after the host saved its state
     * does not throw. The transaction is not committed immediately.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
