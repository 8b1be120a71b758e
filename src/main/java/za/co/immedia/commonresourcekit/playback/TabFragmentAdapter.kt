/*
 * Supplies ViewPager2 with fragments and tab titles kept in two parallel lists, in the order
 * addFragment was called. Fill the lists before the pager reads them. createFragment returns the
 * same stored fragment object for a position each time, and any position past the lists throws
 * IndexOutOfBoundsException.
 */
package za.co.immedia.commonresourcekit.playback

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pages of the video screen's tabs, each with its title.
 */
class TabFragmentAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private val fragments: MutableList<Fragment> = ArrayList()
    private val titles: MutableList<String> = ArrayList()

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun getTabTitle(position: Int): String = titles[position]

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
