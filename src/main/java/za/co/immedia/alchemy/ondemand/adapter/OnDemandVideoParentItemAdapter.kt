/*
 * Shows a vertical list of segments, each row holding a title, a view-all button and a horizontal
 * child RecyclerView that VideoChildAdapter fills from the segment's child segments. A child tap
 * is forwarded with both the child and its parent segment, and a view-all tap with the parent
 * alone. All child lists share one RecycledViewPool, so child views that scroll out of one row can
 * be reused in another. Each bind builds a new layout manager and child adapter for the row.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class OnDemandVideoParentItemAdapter(
    private val itemList: List<MixFeedMenuModel.Segment>,
    private val childClickListener: (
        childSegment: MixFeedMenuModel.Segment.ChildSegment, parentSegment: MixFeedMenuModel.Segment
    ) -> Unit,
    private val viewAllClickListener: (parentSegment: MixFeedMenuModel.Segment) -> Unit
) : RecyclerView.Adapter<OnDemandVideoParentItemAdapter.ParentViewHolder>() {

    /**
     * This pool is created once per adapter and given to every child RecyclerView in
     * onBindViewHolder. Sharing it works because every child list uses the same child adapter
     * type.
     */
    private val viewPool = RecyclerView.RecycledViewPool()

    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recyclerview)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ParentViewHolder {
        val view: View = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.on_demand_parent_item, viewGroup, false)
        return ParentViewHolder(view)
    }

    override fun onBindViewHolder(parentViewHolder: ParentViewHolder, position: Int) {

        val parentItem = itemList[position]
        parentViewHolder.parentItemTitle.text = parentItem.title


        // Create a layout manager to assign a child
        // RecyclerView to the parent ViewHolder
        // and create item prefetch to
        // prefetch the first items for a smoother
        // experience
        val layoutManager = LinearLayoutManager(
            parentViewHolder.childRecyclerView.context,
            LinearLayoutManager.HORIZONTAL, false
        )
        // The prefetch count matches the child count. For example, a segment with 5 children asks
        // for all 5 to be prefetched, not just the first few.
        layoutManager.initialPrefetchItemCount = parentItem.childSegments.size


        // Create an object of the child item
        // adapter and set adapter to the
        // RecyclerView
        val childItemAdapter = VideoChildAdapter(
            parentItem.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>
        ) {
            // Wraps the child callback so the caller also learns which parent segment the tapped
            // child belongs to.
            childClickListener(it, parentItem)
        }

        // The button's visibility depends only on the id prefix. For example, an id of "012" hides
        // it and an id of "12" shows it.
        if (!parentItem.id.startsWith("0")) {
            parentViewHolder.tvViewAll.visible()
        } else {
            parentViewHolder.tvViewAll.gone()
        }

        // The listener is set whether or not the button is shown, and a gone button receives no
        // taps.
        parentViewHolder.tvViewAll.setOnClickListener { viewAllClickListener(parentItem) }

        parentViewHolder.childRecyclerView.layoutManager = layoutManager
        parentViewHolder.childRecyclerView.adapter = childItemAdapter
        // The shared pool is set on every bind, so every row points at the same pool.
        parentViewHolder.childRecyclerView.setRecycledViewPool(viewPool)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }
}
