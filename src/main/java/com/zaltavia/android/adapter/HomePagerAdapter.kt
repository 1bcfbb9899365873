/*
 * Supplies a ViewPager with a fixed list of fragments that are already built, and logs each
 * adapter callback under the "devuser" tag. getCount and getItem read straight from fragments, so
 * the pager shows exactly that list in that order, and ids is used only in a log message.
 */
package com.zaltavia.android.adapter

import android.os.Parcelable
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.zaltavia.android.utils.AppLog

class HomePagerAdapter(
    fragmentActivity: FragmentActivity,
    val fragments: List<Fragment>,       // 入参需要的fragments列表对象
    val ids: MutableList<Long>?
): FragmentPagerAdapter(fragmentActivity.supportFragmentManager) {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        AppLog.debugWithTag("devuser", "HomePagerAdapter.kt destroyItem : $position")
        return super.destroyItem(container, position, `object`)
    }

    override fun getCount(): Int {
        AppLog.debugWithTag("devuser", "HomePagerAdapter.kt getCount : ${fragments.size}")
        return fragments.size
    }

    // The saved state is discarded; the super call always receives null.
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        AppLog.debugWithTag("devuser", "HomePagerAdapter.kt restoreState")
        super.restoreState(null, loader)
    }

    override fun getItem(position: Int): Fragment {
        AppLog.debugWithTag("devuser", "HomePagerAdapter.kt createFragment : $position")
        // Returns the existing instance at position rather than creating a new fragment.
        return fragments[position]
    }

    override fun getItemId(position: Int): Long {
        // ids is only logged, and a null ids logs "null". The returned id comes from
        // FragmentPagerAdapter, which uses the position.
        AppLog.debugWithTag("devuser", "HomePagerAdapter.kt getItemId : ${ids?.get(position)}")
        return super.getItemId(position)
    }

}
