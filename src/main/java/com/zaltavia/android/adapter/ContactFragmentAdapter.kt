/*
 * Supplies ViewPager2 pages from a fixed list of fragments that already exist: createFragment
 * returns the fragment at the page position, and getItemCount is the list size, so page order
 * follows list order.
 */
package com.zaltavia.android.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ContactFragmentAdapter(fragmentActivity: FragmentActivity, list: List<Fragment>) : FragmentStateAdapter(fragmentActivity) {
    private val fragments: List<Fragment>

    init {
        this.fragments = list
    }

    override fun createFragment(position: Int): Fragment {
        return fragments.get(position)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }
}
