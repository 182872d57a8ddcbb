/*
 * Feeds a fixed list of fragments to a view pager; page index maps directly to list index, and
 * getCount bounds the positions getItem may receive.
 */
package com.branoro.bugu.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class MyFragmentPagerAdapter : FragmentPagerAdapter {

    val list: List<Fragment>

    constructor(fm: FragmentManager, list: List<Fragment>) : super(fm) {
        this.list = list
    }

    override fun getItem(position: Int): Fragment {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }
}
