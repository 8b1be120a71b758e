/*
 * Backs a ViewPager2 with a fragment list filled through addFragment. getItemCount reads the list
 * size, so the pager only sees the fragments added so far.
 */
package za.co.immedia.alchemy.ui.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ScreenSlidePageAdapter(activity: HomeActivity) :
    FragmentStateAdapter(activity) {
    val fragments = ArrayList<Fragment>()

    override fun getItemCount(): Int {
       return fragments.size
     }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun getFragment(pos: Int): Fragment {
        // A position equal to the size returns the last fragment instead of reading past the end.
        return if (pos >=fragments.size){
            fragments[pos-1]
        } else {
            fragments[pos]
        }
    }

    fun getAll(): ArrayList<Fragment> {
        return fragments
    }
}
