/*
 * Feeds a ViewPager2 from a list of already-built fragments: addFragment appends one and signals
 * its insertion at the new last index, and the page count and each page lookup read that same list
 * by position.
 */
package za.co.immedia.alchemy.ui.services

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class ViewPagerAdapter (fragment: FragmentActivity) : FragmentStateAdapter(fragment) {
    private val fragmentList = ArrayList<Fragment>()

    fun addFragment(fragment: Fragment) {
        fragmentList.add(fragment)
        notifyItemInserted(fragmentList.lastIndex)
    }

    fun getFragments() : List<Fragment> {
        return fragmentList
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }
}
