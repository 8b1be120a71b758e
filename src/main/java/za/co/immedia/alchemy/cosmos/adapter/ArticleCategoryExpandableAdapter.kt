/*
 * Shows a flat list that mixes parent category rows (type 0) and child section rows (type 1) to
 * look like an expandable tree. Tapping a parent's arrow inserts one child row for each section
 * not marked hideInApp directly after the parent, or removes that many rows when collapsing. The
 * shared list is changed in place, and the parent's isExpanded flag records its state. Taps on
 * parent text go to parentClick, and taps on a child row go to childClick with that child's single
 * section.
 */
package za.co.immedia.alchemy.cosmos.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse.NewsSectionResponseSubList.NewsSectionResponseSubListItem
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class ArticleCategoryExpandableAdapter(val list: ArrayList<NewsSectionResponseSubListItem>,
                                       private val parentClick: (NewsSectionResponseSubListItem) -> Unit,
                                       private val childClick: (NewsSectionResponseSubListItem.Section) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    class GroupViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tvNewsCategoryParent: TextView = row.findViewById(R.id.tv_news_parent_item)
        val ivNewsCategoryParentDropDown: ImageView = row.findViewById(R.id.iv_drop_down_arrow)
    }

    class ChildViewHolder(row: View) : RecyclerView.ViewHolder(row) {
        val tvNewsSubCategoryChild: TextView = row.findViewById(R.id.tv_news_child_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {


        // A viewType of 0 gives a parent row, and any other value inflates the child layout.
        return if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_expanded_parent_item, parent, false)
            GroupViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.news_expanded_child_item, parent, false)
            ChildViewHolder(itemView)
        }
    }

    override fun getItemCount(): Int {
        return list.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        // This branches on the same type field that getItemViewType returns, so each cast matches
        // the holder that onCreateViewHolder created.
        if (item.type == 0) {

            val groupViewHolder = holder as GroupViewHolder

            groupViewHolder.tvNewsCategoryParent.text = item.name

            groupViewHolder.tvNewsCategoryParent.setOnClickListener { parentClick(item) }

            groupViewHolder.ivNewsCategoryParentDropDown.setOnClickListener {
                // position is captured at bind time. Expanding or collapsing calls
                // notifyDataSetChanged, which rebinds every row, so each listener picks up its new
                // position.
                expandOrCollapseParentItem(item, position)
            }

            if (item.isExpanded) {
                // A rotationX of 180 flips the arrow around its horizontal axis to show the
                // expanded state.
                groupViewHolder.ivNewsCategoryParentDropDown.rotationX = 180.toFloat()
            } else {
                groupViewHolder.ivNewsCategoryParentDropDown.rotationX = 0.toFloat()
            }

            // The arrow is shown whenever sections is non-empty, even if every section is
            // hideInApp. In that case expanding adds no rows.
            if (!item.sections.isNullOrEmpty()) {
                groupViewHolder.ivNewsCategoryParentDropDown.visible()
            } else {
                groupViewHolder.ivNewsCategoryParentDropDown.gone()
            }


        } else {
            // Child rows are built in expandParentRow with exactly one section, so first() picks
            // that section.
            val section = item.sections?.first()
            val childViewHolder = holder as ChildViewHolder

            childViewHolder.tvNewsSubCategoryChild.text = section?.name
            childViewHolder.tvNewsSubCategoryChild.setOnClickListener { childClick(section!!) }

        }

    }

    private fun expandOrCollapseParentItem(
        parentItem: NewsSectionResponseSubListItem,
        position: Int
    ) {
        if (parentItem.isExpanded) {
            collapseParentRow(position)
        } else {
            expandParentRow(position)
        }
    }

    // Inserts one child row per visible section directly after the parent row
    private fun expandParentRow(position: Int) {
        val parentItem = list[position]
        val filteredSections = parentItem.sections?.filter { !it.hideInApp }
        // nextPosition starts at the parent's index. For a parent at 2 with 3 visible sections,
        // the children land at 3, 4 and 5 in order, and the rows below move down by three.
        var nextPosition = position
        parentItem.isExpanded = true
        if (parentItem.type == 0) {
            filteredSections?.let {
                for (i in filteredSections.indices) {
                    nextPosition += 1
                    val obj = NewsSectionResponseSubListItem()
                    obj.type = 1
                    val childSections = ArrayList<NewsSectionResponseSubListItem.Section>()
                    childSections.add(filteredSections[i])
                    obj.sections = childSections
                    list.add(nextPosition, obj)
                }
            }
            // The whole list is redrawn rather than just the inserted range, so every row rebinds
            // and its captured position is refreshed.
            notifyDataSetChanged()
        }
    }

    private fun collapseParentRow(position: Int) {

        // This uses the same hideInApp filter as expandParentRow, so it removes as many rows as
        // were inserted, provided sections has not changed since expanding.
        val filteredSections = list[position].sections?.filter { !it.hideInApp }
        list[position].isExpanded = false

        try {
            if (list[position].type == 0) {
                filteredSections?.let {
                    for (i in filteredSections.indices) {
                        // Each removal shifts the next child into position + 1. For a parent at 2
                        // with 3 children, index 3 is removed three times.
                        list.removeAt(position + 1) // Remove the row after the parent until
                        // all its children are removed
                    }
                }
                notifyDataSetChanged()
            }
        } catch (ex: IndexOutOfBoundsException) {
            ex.printStackTrace()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return list[position].type
    }

    /**
     * The id is the row's position, so an item's id changes whenever rows are inserted or removed
     * above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
