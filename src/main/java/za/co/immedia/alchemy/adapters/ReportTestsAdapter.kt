/*
 * Shows lab test results as expandable groups: each GlobalLabsTestGroup is a header row, and its
 * Results become child rows when the group is expanded. The base ExpandableRecyclerViewAdapter
 * maps flat positions to a group and child index. This adapter only inflates and binds the two row
 * types, and it adds a toggleGroup that takes a group object instead of a flat index.
 */
package za.co.immedia.alchemy.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition
import za.co.immedia.alchemy.databinding.ListItemTestLayoutBinding
import za.co.immedia.alchemy.databinding.ListTestHeaderLayoutBinding
import za.co.immedia.alchemy.models.reports.GlobalLabsTestGroup
import za.co.immedia.alchemy.models.reports.Results
import za.co.immedia.alchemy.viewholder.reports.TestGroupViewHolder
import za.co.immedia.alchemy.viewholder.reports.TestResultsViewHolder

class ReportTestsAdapter(groups: List<ExpandableGroup<*>?>?) : ExpandableRecyclerViewAdapter<TestGroupViewHolder, TestResultsViewHolder>(groups) {

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): TestGroupViewHolder {
        val binding = ListTestHeaderLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return TestGroupViewHolder(binding)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): TestResultsViewHolder {
        val binding = ListItemTestLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return TestResultsViewHolder(binding)
    }

    override fun onBindChildViewHolder(holder: TestResultsViewHolder, flatPosition: Int, expandableGroup: ExpandableGroup<*>, childIndex: Int) {
        // Every group passed in must be a GlobalLabsTestGroup with non-null items, because the
        // cast and the !! throw otherwise. childIndex indexes that group's items.
        val results: Results = (expandableGroup as GlobalLabsTestGroup).items!![childIndex]
        holder.onBind(results)
    }

    override fun onBindGroupViewHolder(holder: TestGroupViewHolder, flatPosition: Int, expandableGroup: ExpandableGroup<*>) {
        val groupExpanded = isGroupExpanded(expandableGroup)
        // The header receives the current expanded state on each bind so it can show whether the
        // group is open.
        holder.setTestGroupHeader(expandableGroup, groupExpanded)
    }

    override fun isGroupExpanded(group: ExpandableGroup<*>): Boolean {
        return super.isGroupExpanded(group)
    }

    fun toggleGroup(group: ExpandableGroup<*>): Boolean {
        // Finds the group's index in groups and wraps it as a GROUP position with no child (the -1
        // values). It then converts that to the flattened index the base toggleGroup expects and
        // returns that call's result.
        return super.toggleGroup(expandableList.getFlattenedGroupIndex(ExpandableListPosition.obtain(ExpandableListPosition.GROUP, groups.indexOf(group), -1, -1)))
    }

}
