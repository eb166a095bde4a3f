/*
 * Shows a searchable list of country dial codes in a dialog and reports the tapped entry to the
 * listener. Once the activity exists, the list is built from CountryCode with the entry matching
 * the passed selection flagged, then handed to the adapter. Each edit of the search field
 * re-filters that same full list by name or dial code. onStart first stretches the window to match
 * parent, and onResume then shrinks it to a share of the screen.
 */
package com.elvevel.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.R
import com.elvevel.android.data.model.PhoneCode
import com.elvevel.android.databinding.DialogPhoneCodeBinding
import com.elvevel.android.ui.adapter.PhoneCodeAdapter
import com.elvevel.android.util.CountryCode
import java.util.Locale

class PhoneCodeDialog(
    private val resource: Resources? = null,
    private val selected: PhoneCode? = null,
    private val listener: PhoneCodeDialogListener? = null
) : DialogFragment() {

    /**
     * Set in onCreateView and read from onActivityCreated on, so touching it before the view is
     * inflated throws.
     */
    private lateinit var mViewBinding: DialogPhoneCodeBinding

    interface PhoneCodeDialogListener {
        fun onItemSelected(item: PhoneCode)
    }

    private var mAdapter: PhoneCodeAdapter? = null
    private var mLayoutManager: LinearLayoutManager? = null
    /**
     * Full, unfiltered list that every search scans; the adapter is only given filtered copies of
     * it.
     */
    private val mItems = ArrayList<PhoneCode>()

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.RadiusDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The title feature must be requested before the dialog gets its content, which happens
        // after this method returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_phone_code, container, false)
        return mViewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A dialog restored by the system has lost its selection and listener, so close it.
        if (listener == null) {
            dismissAllowingStateLoss()
            return
        }
        // Labels come from the passed Resources, so they stay empty if none was given.
        mViewBinding.tvSelectCountry.text = resource?.getString(R.string.pcd_select_country)
        mViewBinding.etSearch.hint = resource?.getString(R.string.pcd_search)
        addItemFromJSON()
        initRecyclerView()
        mViewBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Runs after every edit, including deletions; an empty keyword matches every item,
                // which restores the full list.
                filter(mViewBinding.etSearch.text.toString().trim())
            }
        })
    }

    private fun initRecyclerView() {
        mAdapter = PhoneCodeAdapter(requireContext(), mItems, object : PhoneCodeAdapter.PhoneCodeAdapterListener {
            override fun onItemClick(item: PhoneCode, position: Int) {
                // Closes the keyboard before dismissing so it does not stay open over the screen
                // beneath.
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(mViewBinding.etSearch.windowToken, 0)

                listener?.onItemSelected(item)
                dismiss()
            }
        })
        mLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mViewBinding.rvPhoneCode.layoutManager = mLayoutManager
        mViewBinding.rvPhoneCode.adapter = mAdapter
    }

    private fun filter(keyword: String) {
        val filteredList = ArrayList<PhoneCode>()
        for (item in mItems) {
            // Case-insensitive substring match on either field, so searching for a digit can hit
            // dial codes while letters hit names.
            if (item.name.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault())) ||
                item.dialCode.toLowerCase(Locale.getDefault()).contains(keyword.toLowerCase(Locale.getDefault()))
            ) {
                filteredList.add(item)
            }
        }
        // When nothing matches, the adapter keeps showing its previous list rather than an empty
        // one.
        if (filteredList.isNotEmpty()) {
            mAdapter?.filterList(filteredList)
        }
    }

    private fun addItemFromJSON() {
        mItems.clear()
        for (phoneCode in CountryCode.getPhoneCodes()) {
            // An entry is marked selected only when both its name and dial code equal those of the
            // passed selection.
            mItems.add(PhoneCode(phoneCode.name, phoneCode.dialCode, phoneCode.code, phoneCode.flag,
                (phoneCode.name == selected?.name && phoneCode.dialCode == selected?.dialCode)))
        }
    }

    private fun getScreenWidth(): Int {
        // System resources give the whole display's metrics, not this window's or the app's.
        return Resources.getSystem().displayMetrics.widthPixels
    }

    private fun getScreenHeight(): Int {
        return Resources.getSystem().displayMetrics.heightPixels
    }

    override fun onResume() {
        super.onResume()

        val window = dialog?.window
        // Runs after onStart, so this size replaces the match-parent layout; for example, a 1080
        // by 2400 display gives 918 by 2160 pixels.
        val width = getScreenWidth() * 85 / 100
        val height = getScreenHeight() * 90 / 100
        val windowParams = window?.attributes
        windowParams?.width = width
        windowParams?.height = height
        window?.attributes = windowParams
    }

    /**
     * Adds itself through a plain commit; a commit after the host saved its state throws
     * IllegalStateException, which is only printed, so the dialog just does not appear.
     */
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
