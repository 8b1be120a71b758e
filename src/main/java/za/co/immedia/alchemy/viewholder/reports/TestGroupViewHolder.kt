/*
 * Shows the header of one expandable test group and keeps its arrow in step with the group's open
 * state. setTestGroupHeader sets the title and arrow when the row is bound, and the expand() and
 * collapse() callbacks then flip only the arrow when the group is toggled.
 */
package za.co.immedia.alchemy.viewholder.reports

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder

import za.co.immedia.alchemy.databinding.ListTestHeaderLayoutBinding

/**
 * The header of one test: its name and an arrow showing whether its results are open.
 */
class TestGroupViewHolder(private val binding: ListTestHeaderLayoutBinding) : GroupViewHolder(binding.root) {

    fun setTestGroupHeader(group: ExpandableGroup<*>, isExpanded: Boolean) {
        binding.testGroupTitle.text = group.title
        setArrow(isExpanded)
    }

    override fun expand() {
        setArrow(true)
    }

    override fun collapse() {
        setArrow(false)
    }

    private fun setArrow(isExpanded: Boolean) {
        binding.testGroupArrow.setImageResource(if (isExpanded) android.R.drawable.arrow_up_float else android.R.drawable.arrow_down_float)
    }
}
