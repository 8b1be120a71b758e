/*
 * Backs a ViewPager2 with fragment instances held in memory, each paired by index with a tab
 * title. Callers fill it through addFragment, and createFragment hands back the stored instance
 * rather than building a new one. Titles and fragments are added and removed together, so one
 * position indexes both lists.
 */
package za.co.immedia.alchemy.ui.adapters

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.ui.base.BaseFragment

class DynamicTabAdapter<T : BaseFragment>: FragmentStateAdapter {

    /**
     * Runs parallel to titleList: entry i here and title i there belong to the same tab.
     */
    private val fragmentList = mutableListOf<T>()
    private val titleList = mutableListOf<String>()

    constructor(activity: AppCompatActivity):super(
        activity.supportFragmentManager, activity.lifecycle)

    constructor(fragment: Fragment):super(
        fragment.childFragmentManager, fragment.lifecycle)

    constructor(fragmentManager: FragmentManager, lifecycle: Lifecycle):super(fragmentManager, lifecycle)

    override fun createFragment(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getItemCount(): Int {
        return fragmentList.size
    }

    /**
     * Each id comes from the fragment's hashCode, and containsItem checks the same mapping to tell
     * the pager whether a saved page still exists.
     */
    override fun getItemId(position: Int): Long {
        return fragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return fragmentList.any { it.hashCode().toLong() == itemId }
    }
    fun getFragments(): List<T> {
        return fragmentList
    }
    fun getFragment(position: Int): T {
        return fragmentList[position]
    }

    /**
     * Resolves the string resource through the application context, then stores it like a plain
     * title.
     */
    fun addFragment(fragment: T, @StringRes title: Int) {
        addFragment(fragment, App.appContext.getString(title))
    }

    fun addFragment(fragment: T, title: String) {
        fragmentList.add(fragment)
        titleList.add(title)
    }

    fun removeFragment(position: Int) {
        fragmentList.removeAt(position)
        titleList.removeAt(position)
    }

    fun getTitle(position: Int): String {
        return titleList[position]
    }


}
