/*
 * Shows a full-screen, fully expanded bottom sheet with two lists drawn by MaterialPlayerAdapter:
 * qualities first, playback speeds second. Taps in both lists go to the one registered callback.
 * The caller creates it with newInstance, then calls setDataToAdapter and registerCallBack before
 * show, because onViewCreated reads those fields once to fill the titles and lists. Titles come
 * from the Resources passed in, not from the host activity. An empty quality list folds the two
 * headings into one.
 */
package com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.PlayBackSpeedModel
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.util.SystemUIUtils
import com.elvevel.android.util.view.hide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with the quality list above the playback-speed list. Like the subtitle sheet, the
 * data, resources and callback are plain fields set by the caller before show().
 */
class ListQualityDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): ListQualityDialogFragment = ListQualityDialogFragment()
    }

    /**
     * Empty by default, which onViewCreated treats as having no quality to offer.
     */
    private var listQuality: ArrayList<QualityModel> = arrayListOf()
    private var listPlaybackSpeed: ArrayList<PlayBackSpeedModel> = arrayListOf()
    /**
     * If left null, every title is set to null and shows empty.
     */
    private var mResources: Resources? = null
    private var mMaterialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback? = null

    /**
     * Nothing is copied; the fields point at the caller's objects until the view reads them.
     */
    fun setDataToAdapter(mResources: Resources?, listQuality: ArrayList<QualityModel>, listPlaybackSpeed: ArrayList<PlayBackSpeedModel>) {
        this.mResources = mResources
        this.listQuality = listQuality
        this.listPlaybackSpeed = listPlaybackSpeed
    }

    fun registerCallBack(callBack: MaterialPlayerAdapter.MaterialPlayerCallback) {
        mMaterialPlayerCallback = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_item_list_quality_dialog, container, false)
    }

    /**
     * The deprecation warning comes from FLAG_FULLSCREEN, which is used only below Android R.
     */
    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A sheet restored by the system has lost its list and callback, so close it.
        if (savedInstanceState != null && mMaterialPlayerCallback == null) {
            dismissAllowingStateLoss()
            return
        }
        // From Android R the dialog's system bars are hidden through SystemUIUtils. Older versions
        // set the window's full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.let { SystemUIUtils.dialogHideSystemUIByStableUI(it) }
        } else {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dismissAllowingStateLoss() }
        val tvTitleQuality = view.findViewById<TextView>(R.id.tvTitleQuality)
        val tvTitlePlaybackSpeed = view.findViewById<TextView>(R.id.tvTitlePlaybackSpeed)
        // Set before the quality check, so that its text can be moved up to the top title when
        // there are no qualities.
        tvTitlePlaybackSpeed.text = mResources?.getString(R.string.vp_playback_speed)
        // With no quality to offer (offline playback) the sheet is titled with the speeds alone.
        if (listQuality.isEmpty()) {
            // For example, with an empty quality list the top title reads the playback-speed
            // string and the second title is hidden. This leaves one heading over the speed list.
            tvTitleQuality.text = tvTitlePlaybackSpeed.text
            tvTitlePlaybackSpeed.hide()
        } else {
            tvTitleQuality.text = mResources?.getString(R.string.vp_quality)
        }
        // Both lists go through setUpList, so they share the same layout and callback handling.
        setUpList(view.findViewById(R.id.rvListQuality), listQuality)
        setUpList(view.findViewById(R.id.rvListPlaybackSpeed), listPlaybackSpeed)
    }

    /**
     * Generic so that the same code serves both QualityModel and PlayBackSpeedModel lists.
     */
    private fun <T : Any> setUpList(recyclerView: RecyclerView, list: ArrayList<T>) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        // With no callback the list keeps its layout manager but gets no adapter, so it stays
        // blank.
        val callback = mMaterialPlayerCallback ?: return
        recyclerView.adapter = MaterialPlayerAdapter(requireContext(), list, callback)
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the host has saved its state,
     * where a plain commit would throw.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
