/*
 * Serves pages straight from a caller-supplied fragment list, so page order and count follow that
 * list, and position must stay below list.size.
 */
package com.elvevel.android.ui.adapter.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainPagerAdapter(private val fm: FragmentManager, private val list: ArrayList<Fragment>): FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
