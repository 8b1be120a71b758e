/*
 * Lays out a widget's links as a horizontal, divided list, with LinkBarItemViewHolder as the
 * adapter. A tapped link's link string is forwarded to webClick. Each bind builds a fresh layout
 * manager, adapter and view pool.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class LinkBarViewHolder(val binding: NewsDetailWidgetLinkBarBinding): RecyclerView.ViewHolder(binding.root) {

    fun bind(parentItem: NewsDetailResponse.Widget, webClick: (String) -> Unit) {
        val layoutManager = LinearLayoutManager(binding.rvLinkBar.context, LinearLayoutManager.HORIZONTAL, false)
        // When this list is nested in a scrolling parent, all links are prefetched once the row
        // comes into view.
        layoutManager.initialPrefetchItemCount = parentItem.data.links.size

        val childItemAdapter =  LinkBarItemViewHolder(parentItem.data.links as MutableList<NewsDetailResponse.Widget.Data.Link>, mListener = { it, position ->
            webClick(it.link)
        })

        binding.rvLinkBar.layoutManager = layoutManager
        // Decorations stay on the RecyclerView across binds, so this check stops a recycled holder
        // from adding a second divider.
        if (binding.rvLinkBar.itemDecorationCount == 0) {
            binding.rvLinkBar.addItemDecoration(DividerItemDecoration(binding.rvLinkBar.context, layoutManager.orientation))
        }
        binding.rvLinkBar.adapter = childItemAdapter

        binding.rvLinkBar.setRecycledViewPool(RecyclerView.RecycledViewPool())
    }
}
