/*
 * Shows a full-screen, fully expanded bottom sheet whose download qualities are drawn by
 * MaterialPlayerAdapter. The caller creates it with newInstance, passes the list with
 * setDataToAdapter and the click handler with registerCallBack, and then calls show. Both values
 * live only in plain fields, so they must be set before the view is created. onViewCreated hides
 * the system bars, expands the sheet, sets the title and builds the list. show adds the fragment
 * with a commit that tolerates state loss.
 */
package com.elvevel.android.ui.player.stream.streamdialog.bottomsheetdialog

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
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.ui.player.stream.streamdialog.dialogadapter.MaterialPlayerAdapter
import com.elvevel.android.ui.player.stream.streamdialog.model.QualityModel
import com.elvevel.android.util.SystemUIUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing the qualities a movie can be downloaded in. The title is read from the
 * host activity's localized resources.
 */
class ListOptionDownloadDialogFragment : BottomSheetDialogFragment() {
    companion object {
        fun newInstance(): ListOptionDownloadDialogFragment = ListOptionDownloadDialogFragment()
    }

    /**
     * Starts empty, so a sheet given a callback but no list shows no rows.
     */
    private var listQuality: ArrayList<QualityModel> = arrayListOf()
    private var mMaterialPlayerCallback: MaterialPlayerAdapter.MaterialPlayerCallback? = null

    /**
     * Stores the caller's list object as is. onViewCreated reads it only once, so it must be set
     * before show.
     */
    fun setDataToAdapter(listQuality: ArrayList<QualityModel>) {
        this.listQuality = listQuality
    }

    fun registerCallBack(callBack: MaterialPlayerAdapter.MaterialPlayerCallback) {
        mMaterialPlayerCallback = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_item_list_option_download_dialog, container, false)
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
        // fall back to the window's full-screen flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.let { SystemUIUtils.dialogHideSystemUIByStableUI(it) }
        } else {
            dialog?.window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        (dialog as BottomSheetDialog?)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // When the host is not a BaseActivity or has no resources, the title is set to null and
        // shows empty.
        view.findViewById<TextView>(R.id.tvTitleOptionDownload).text =
            (activity as? BaseActivity<*, *>)?.mResources?.getString(R.string.vp_select_download_quality)
        view.findViewById<ImageButton>(R.id.btnClose).setOnClickListener { dismissAllowingStateLoss() }

        val rvListOptionDownload: RecyclerView = view.findViewById(R.id.rvListOptionDownload)
        rvListOptionDownload.layoutManager = LinearLayoutManager(context)
        // Without a registered callback the list gets a layout manager but no adapter, so it stays
        // blank.
        mMaterialPlayerCallback?.let { callback ->
            rvListOptionDownload.adapter = MaterialPlayerAdapter(requireContext(), listQuality, callback)
        }
    }

    /**
     * commitAllowingStateLoss lets the sheet be added even after the host has saved its state,
     * where a plain commit would throw. A sheet added that way is not kept if the host is
     * restored.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commitAllowingStateLoss()
    }
}
