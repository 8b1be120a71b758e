/*
 * A RecyclerView adapter over a list of links. It inflates one link-bar row per entry, shows each
 * link's text, and reports a tap to mListener with the link and its position.
 */
package za.co.immedia.alchemy.cosmos.adapter.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.NewsDetailWidgetLinkBarItemBinding
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse

class LinkBarItemViewHolder(
    val data: List<NewsDetailResponse.Widget.Data.Link>,
    private val mListener: (NewsDetailResponse.Widget.Data.Link, position: Int) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = NewsDetailWidgetLinkBarItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        // Every view type gets this same holder, so the cast in onBindViewHolder always succeeds.
        return ViewTypeChildItemViewHolder(itemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data.get(position)
        (holder as ViewTypeChildItemViewHolder).bind(item)
        // The listener is replaced on each bind, so a recycled row reports its current item. The
        // position is fixed at bind time, so tapping the third link passes 2.
        holder.itemView.setOnClickListener { mListener(item, position) }
    }

    inner class ViewTypeChildItemViewHolder(val binding: NewsDetailWidgetLinkBarItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(childSegment: NewsDetailResponse.Widget.Data.Link) {

            binding.tvLinkBar.text = childSegment.text

        }
    }
}
