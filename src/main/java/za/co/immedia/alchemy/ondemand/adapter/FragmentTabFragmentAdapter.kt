/*
 * Keeps pages for a ViewPager2 in two parallel lists, so index i gives both the fragment and its
 * tab title. Every add and remove changes both lists together to keep them aligned. Item ids are
 * the fragment's hash code, and containsItem uses the same value for its check.
 */
package za.co.immedia.alchemy.ondemand.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentTabFragmentAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    val mFragmentList: MutableList<Fragment> = ArrayList()
    val mFragmentTitleList: MutableList<String> = ArrayList()

    fun getTabTitle(position: Int): String {
        return mFragmentTitleList[position]
    }

    /**
     * Appends without a duplicate check and without notifying the adapter.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
    }

    /**
     * Skips a title that already exists, then inserts at the index and notifies the pager of the
     * one insertion.
     */
    fun addFragment(fragment: Fragment, title: String, position: Int) {
        if (mFragmentTitleList.contains(title)) {
            return
        }
        mFragmentList.add(position, fragment)
        mFragmentTitleList.add(position, title)
        notifyItemInserted(position)
    }

    /**
     * Removes from both lists but does not notify the adapter.
     */
    fun removeFragment(position: Int) {
        mFragmentList.removeAt(position)
        mFragmentTitleList.removeAt(position)
    }

    fun clearFragments() {
        mFragmentList.clear()
        mFragmentTitleList.clear()
    }

    fun getFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getItemCount(): Int {
        return mFragmentList.size
    }

    /**
     * The id comes from the stored fragment instance, so re-adding the same instance keeps its id.
     */
    override fun getItemId(position: Int): Long {
        return mFragmentList[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return mFragmentList.any { it.hashCode().toLong() == itemId }
    }

    /**
     * Returns the stored instance rather than building a new fragment.
     */
    override fun createFragment(position: Int): Fragment {
        return mFragmentList[position]
    }

}
