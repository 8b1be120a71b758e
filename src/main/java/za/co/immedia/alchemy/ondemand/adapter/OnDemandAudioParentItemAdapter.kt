/*
 * Shows a list of segments where each row's layout and nested child list are chosen from the
 * segment's displayType. getItemViewType turns displayType into an OnDemandCategoryType ordinal,
 * and onCreateViewHolder turns that ordinal back into the enum to pick a layout and holder class.
 * onBindViewHolder then fills the header, applies the View all rule, and gives the row's inner
 * list a new child adapter and layout manager. Each child adapter's callbacks are wrapped so every
 * event reaching the constructor callbacks also carries the parent segment, and play/pause events
 * carry the row position too.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.ui.YourMoodViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

/**
 * mixTab is passed to each AudioChildAdapter and decides the isAudio flag given to
 * childClickListener. itemList is only read by index, and nothing here changes it or calls a
 * notify method.
 */
class OnDemandAudioParentItemAdapter(
    private var mixTab: MixedTabSettings,
    private val itemList: List<MixFeedMenuModel.Segment>,
    private val childClickListener: (MixFeedMenuModel.Segment.ChildSegment, MixFeedMenuModel.Segment, childPosition: Int, isAudio: Boolean) -> Unit,
    private val itemClickListener: (MixFeedMenuModel.Segment.ChildSegment, MixFeedMenuModel.Segment, childPosition: Int, parentPosition: Int) -> Unit,
    private val viewAllClickListener: (MixFeedMenuModel.Segment.ChildSegment, MixFeedMenuModel.Segment, childPosition: Int) -> Unit,
    private val onOptionClickListener: (MixFeedMenuModel.Segment.ChildSegment, MixFeedMenuModel.Segment, childPosition: Int, childVH: RecyclerView.ViewHolder) -> Unit

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The ordinals of these constants are the view type integers. Both getItemViewType and
     * onCreateViewHolder go through this enum, so the two sides agree on which view type means
     * which constant.
     */
    enum class OnDemandCategoryType {
        LATEST, TODAY_FEATURED, SPLIT, SPILT_ROW, MOSAIC
    }

    /**
     * Holder for LATEST rows, built from on_demand_parent_item, with a header, a View all button
     * and a horizontal child list.
     */
    class ParentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recyclerview)
    }

    /**
     * The view with id child_recyclerview in list_item_featured must be a DiscreteScrollView,
     * because this property is typed to that class rather than to a plain RecyclerView.
     */
    class FeaturedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val scrollView: DiscreteScrollView = itemView.findViewById(R.id.child_recyclerview)

    }

    /**
     * Built from the same on_demand_parent_item layout as ParentViewHolder. It is a separate class
     * only so that the when in onBindViewHolder sends SPLIT rows to the two-row grid branch.
     */
    class TodayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recyclerview)
    }

    /**
     * Built from on_demand_parent_item for SPILT_ROW rows. onBindViewHolder binds it exactly as it
     * binds TodayViewHolder.
     */
    class SplitRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val parentItemTitle: TextView = itemView.findViewById(R.id.parent_item_title)
        val tvViewAll: Button = itemView.findViewById(R.id.tv_view_all)
        val childRecyclerView: RecyclerView = itemView.findViewById(R.id.child_recyclerview)
    }


    /**
     * viewType is used as an index into OnDemandCategoryType.values(), so it must be an ordinal
     * produced by getItemViewType; any other value is out of bounds. Three of the types inflate
     * the same layout but wrap it in different holder classes, and onBindViewHolder dispatches on
     * that class.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(viewGroup.context)
        // The when covers every enum constant and needs no else branch, so adding a constant means
        // adding a case here.
        return when (OnDemandCategoryType.values()[viewType]) {
            OnDemandCategoryType.LATEST -> {
                val itemView = layoutInflater.inflate(
                    R.layout.on_demand_parent_item,
                    viewGroup,
                    false
                )
                ParentViewHolder(itemView)
            }
            OnDemandCategoryType.TODAY_FEATURED -> {
                val itemView = layoutInflater.inflate(
                    R.layout.list_item_featured,
                    viewGroup,
                    false
                )
                FeaturedViewHolder(itemView)
            }
            OnDemandCategoryType.SPLIT -> {
                val itemView = layoutInflater.inflate(
                    R.layout.on_demand_parent_item,
                    viewGroup,
                    false
                )
                TodayViewHolder(itemView)
            }

            OnDemandCategoryType.SPILT_ROW -> {
                val itemView = layoutInflater.inflate(
                    R.layout.on_demand_parent_item,
                    viewGroup,
                    false
                )
                SplitRowViewHolder(itemView)
            }
            OnDemandCategoryType.MOSAIC -> {
                val itemView = layoutInflater.inflate(
                    R.layout.list_item_your_mood,
                    viewGroup,
                    false
                )
                // YourMoodViewHolder is declared in the ui package, and this adapter uses its
                // parentItemTitle, tvViewAll and childRecyclerView.
                YourMoodViewHolder(itemView)
            }
        }

    }

    /**
     * One row per segment; the count is fixed for the life of the adapter because itemList is
     * read-only here.
     */
    override fun getItemCount(): Int = itemList.size

    /**
     * Any displayType other than 1 to 4 falls back to LATEST. For example, displayType 3 maps to
     * MOSAIC, which is ordinal 4 and inflates list_item_your_mood, while displayType 0 or 9 gives
     * a LATEST row.
     */
    override fun getItemViewType(position: Int): Int = when (itemList[position].displayType) {
        1 -> OnDemandCategoryType.TODAY_FEATURED.ordinal
        2 -> OnDemandCategoryType.SPLIT.ordinal
        3 -> OnDemandCategoryType.MOSAIC.ordinal
        4 -> OnDemandCategoryType.SPILT_ROW.ordinal
        else -> OnDemandCategoryType.LATEST.ordinal
    }

    /**
     * Every bind builds a new child adapter (and, except for the carousel, a new layout manager),
     * so a recycled holder never keeps the previous segment's children. The lambdas capture item
     * and position as they are at bind time.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is ParentViewHolder -> {
                // Visibility is set on every bind because holders are reused, and a header hidden
                // for one segment would otherwise stay hidden for the next.
                holder.parentItemTitle.visibility = if(item.showHeader) View.VISIBLE else  View.GONE
                holder.parentItemTitle.text = item.title
                val childLayoutManager =
                    LinearLayoutManager(
                        holder.childRecyclerView.context, LinearLayoutManager.HORIZONTAL, false
                    )
                // Setting the prefetch count to the number of children lets the nested horizontal
                // list prepare that many items when the row scrolls into view.
                childLayoutManager.initialPrefetchItemCount = item.childSegments.size

                // Taps on a child go to childClickListener with isAudio true unless mixTab.ui is
                // EBOOK. Play/pause goes to itemClickListener with this row's position, and option
                // taps go to onOptionClickListener with the child's holder.
                val childItemAdapter = AudioChildAdapter(
                    mixTab,
                    item.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>,
                    item,
                    mListener = { childItem, childPosition ->
                        childClickListener(
                            childItem,
                            item,
                            childPosition,
                            mixTab.ui != MixUI.EBOOK
                        )
                    },
                    playPauseClickListener = { childItem, childPosition ->
                        itemClickListener(
                            childItem,
                            item,
                            childPosition,
                            position
                        )
                    },
                    onOptionClickListener = { childItem, childPosition, childVH ->
                        onOptionClickListener(childItem, item, childPosition, childVH)
                    }
                )


                holder.tvViewAll.apply {
                    // The button shows only when the segment id does not start with "0" and there
                    // are more than 10 children. For example, 11 children with id "5" shows it,
                    // while 10 children, or any id starting with "0", hides it.
                    if (item.id.startsWith("0") || item.childSegments.size <= 10) gone()
                    else visible()

                    setOnClickListener {
                        // The callback always reports the first child at index 0, not the child
                        // that was tapped. The button is only visible when there are more than 10
                        // children, so index 0 exists whenever it can be tapped.
                        viewAllClickListener(item.childSegments[0], item, 0)
                    }
                }

                // The layout manager is assigned before the adapter, replacing the one set by any
                // earlier bind of this holder.
                holder.childRecyclerView.layoutManager =
                    childLayoutManager
                holder.childRecyclerView.adapter = childItemAdapter
            }
            is FeaturedViewHolder -> {

                holder.parentItemTitle.visibility = if(item.showHeader) View.VISIBLE else  View.GONE
                holder.parentItemTitle.text = item.title

                // Same View all rule and first-child callback as in the LATEST branch.
                holder.tvViewAll.apply {
                    if (item.id.startsWith("0") || item.childSegments.size <= 10) gone()
                    else visible()

                    setOnClickListener {
                        viewAllClickListener(item.childSegments[0], item, 0)
                    }
                }

                // The carousel sends both card taps and play/pause taps to itemClickListener, so
                // childClickListener is never called from this row type and no isAudio value is
                // worked out here. Unlike AudioChildAdapter, it is not given mixTab or the parent
                // segment.
                val childItemAdapter = CarouselRVAdapter(
                    item.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>,
                    mListener = { childItem, childPosition ->
                        itemClickListener(
                            childItem,
                            item,
                            childPosition,
                            position
                        )
                    },
                    playPauseClickListener = { childItem, childPosition ->
                        itemClickListener(
                            childItem,
                            item,
                            childPosition,
                            position
                        )
                    },
                    onOptionClickListener = { childItem, childPosition, childVH ->
                        onOptionClickListener(childItem, item, childPosition, childVH)
                    }
                )
                // No layout manager is assigned to the DiscreteScrollView in this branch.
                holder.scrollView.adapter = childItemAdapter
                // The transformer scales the centred card up to 1.05 and the cards farthest from
                // centre down to 0.7. A new transformer is built on every bind.
                holder.scrollView.setItemTransformer(
                    ScaleTransformer.Builder().setMaxScale(1.05f).setMinScale(0.7f).build()
                )
            }
            is TodayViewHolder -> {
                holder.parentItemTitle.visibility = if(item.showHeader) View.VISIBLE else  View.GONE
                holder.parentItemTitle.text = item.title
                // Create a GridLayoutManager for the child RecyclerView with up to 2 rows
                val childLayoutManager = GridLayoutManager(
                    holder.itemView.context,
                    if (item.childSegments.size > 1) 2 else 1,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
                // With the span count chosen above, 5 children give 2 rows of 3 columns, 1 child
                // gives a single row, and 0 children still give a span count of 1.
                childLayoutManager.initialPrefetchItemCount = item.childSegments.size
                // Implement onItemClickListener for the child adapter
                val childItemAdapter =
                    AudioChildAdapter(
                        mixTab,
                        item.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>,
                        item,
                        mListener = { childItem, childPosition ->
                            childClickListener(
                                childItem,
                                item,
                                childPosition,
                                mixTab.ui != MixUI.EBOOK
                            )
                        },
                        playPauseClickListener = { childItem, childPosition ->
                            itemClickListener(
                                childItem,
                                item,
                                childPosition,
                                position
                            )
                        },
                        onOptionClickListener = { childItem, childPosition, childVH ->
                            onOptionClickListener(childItem, item, childPosition, childVH)
                        }
                    )

                // Same View all rule as the other rows: more than 10 children and an id not
                // starting with "0".
                holder.tvViewAll.apply {
                    if (item.id.startsWith("0") || item.childSegments.size <= 10) gone()
                    else visible()

                    setOnClickListener {
                        viewAllClickListener(item.childSegments[0], item, 0)
                    }
                }

                holder.childRecyclerView.layoutManager =
                    childLayoutManager
                // The adapter is set after the grid layout manager, so the new span count applies
                // from the first layout.
                holder.childRecyclerView.adapter = childItemAdapter
            }
            is SplitRowViewHolder -> {
                // This branch binds exactly as the TodayViewHolder branch does: the same two-row
                // horizontal grid, the same callbacks and the same View all rule.
                holder.parentItemTitle.visibility = if(item.showHeader) View.VISIBLE else  View.GONE
                holder.parentItemTitle.text = item.title
                // Create a GridLayoutManager for the child RecyclerView with up to 2 rows
                val childLayoutManager = GridLayoutManager(
                    holder.itemView.context,
                    if (item.childSegments.size > 1) 2 else 1,
                    GridLayoutManager.HORIZONTAL,
                    false
                )
                // The prefetch count again equals the child count, so the whole grid is prepared
                // when the row appears.
                childLayoutManager.initialPrefetchItemCount = item.childSegments.size
                // Implement onItemClickListener for the child adapter
                val childItemAdapter =
                    AudioChildAdapter(
                        mixTab,
                        item.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>,
                        item,
                        mListener = { childItem, childPosition ->
                            childClickListener(
                                childItem,
                                item,
                                childPosition,
                                mixTab.ui != MixUI.EBOOK
                            )
                        },
                        playPauseClickListener = { childItem, childPosition ->
                            itemClickListener(
                                childItem,
                                item,
                                childPosition,
                                position
                            )
                        },
                        onOptionClickListener = { childItem, childPosition, childVH ->
                            onOptionClickListener(childItem, item, childPosition, childVH)
                        }
                    )

                holder.tvViewAll.apply {
                    if (item.id.startsWith("0") || item.childSegments.size <= 10) gone()
                    else visible()

                    setOnClickListener {
                        viewAllClickListener(item.childSegments[0], item, 0)
                    }
                }

                holder.childRecyclerView.layoutManager =
                    childLayoutManager
                holder.childRecyclerView.adapter = childItemAdapter
            }
            is YourMoodViewHolder -> {

                // Mosaic rows take their header from the same showHeader and title fields as the
                // other row types.
                holder.parentItemTitle.visibility = if(item.showHeader) View.VISIBLE else  View.GONE
                holder.parentItemTitle.text = item.title


                // In mosaic rows the View all button is always hidden, whatever the child count.
                // The listener attached below stays in place, but a gone view receives no taps.
                holder.tvViewAll.gone()
                holder.tvViewAll.apply {
                    setOnClickListener {
                        viewAllClickListener(item.childSegments[0], item, 0)
                    }
                }

                // The grid uses GridLayoutManager's default vertical orientation with 2 columns,
                // so 5 children fill 3 rows and the last row holds one item.
                val childLayoutManager = GridLayoutManager(holder.itemView.context, 2)
                holder.childRecyclerView.layoutManager = childLayoutManager

                val childListAdapter: AudioChildAdapter =
                    AudioChildAdapter(
                        mixTab,
                        item.childSegments as MutableList<MixFeedMenuModel.Segment.ChildSegment>,
                        item,
                        mListener = { childItem, childPosition ->
                            childClickListener(
                                childItem,
                                item,
                                childPosition,
                                mixTab.ui != MixUI.EBOOK
                            )
                        },
                        playPauseClickListener = { childItem, childPosition ->
                            itemClickListener(
                                childItem,
                                item,
                                childPosition,
                                position
                            )
                        },
                        onOptionClickListener = { childItem, childPosition, childVH ->
                            onOptionClickListener(childItem, item, childPosition, childVH)
                        }
                    )

                // The layout manager is set before this adapter, so the children are laid out in
                // the two-column grid.
                holder.childRecyclerView.adapter = childListAdapter
            }
            else -> {}
        }
    }

}
