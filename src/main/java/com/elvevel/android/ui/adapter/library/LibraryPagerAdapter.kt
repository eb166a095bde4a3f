/*
 * Supplies the library pager's pages. With one tab it shows only a DownloadFragment; otherwise
 * position 0 builds a PurchaseFragment and each later position builds a DownloadFragment.
 */
package com.elvevel.android.ui.adapter.library

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.elvevel.android.ui.library.fragment.download.DownloadFragment
import com.elvevel.android.ui.library.fragment.purchase.PurchaseFragment

class LibraryPagerAdapter(private val fm: FragmentManager, private val totalTab: Int) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // A single-tab pager skips the purchase page, so with totalTab 1 position 0 returns
        // downloads and PurchaseFragment never appears.
        if (totalTab == 1) {
            return DownloadFragment()
        }
        when (position) {
            0 -> {
                return PurchaseFragment()
            }
            else -> {
                return DownloadFragment()
            }
        }
    }

    override fun getCount(): Int {
        return totalTab
    }

}
