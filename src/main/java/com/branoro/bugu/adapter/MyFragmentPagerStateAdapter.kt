/*
 * Feeds a fragment list to a view pager and reports every page as changed, so pages get rebuilt
 * whenever the data set is declared changed.
 */
package com.branoro.bugu.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

class MyFragmentPagerStateAdapter : FragmentStatePagerAdapter {

    private val fm: FragmentManager
    private val fragments: List<Fragment>

    constructor(fm: FragmentManager, fragments: List<Fragment>) : super(fm) {
        this.fm = fm
        this.fragments = fragments
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE marks each existing page as gone, so after notifyDataSetChanged the pager
        // destroys it and asks getItem for a fresh fragment instead of keeping stale ones.
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
