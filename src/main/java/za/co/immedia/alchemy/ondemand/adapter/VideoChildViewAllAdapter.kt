/*
 * Binds each ChildSegment of a fixed list to one video row. The title is shown twice, over the
 * artwork and beside it, together with the description and a thumbnail. Tapping a row hands its
 * ChildSegment to the listener.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.OnDemandVideoChildItemBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment.ChildSegment
import za.co.immedia.alchemy.utils.loadImage

/**
 * Every video of a catalogue row, for its "view all" screen.
 */
class VideoChildViewAllAdapter(
    private val data: List<ChildSegment>,
    private val listener: (ChildSegment) -> Unit
) : RecyclerView.Adapter<VideoChildViewAllAdapter.ViewHolder>() {

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(OnDemandVideoChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.binding.tvShowNameArtwork.text = item.title
        holder.binding.tvShowName.text = item.title
        holder.binding.tvDescription.text = item.description
        // The thumbnail comes from thumbImage; the segment's image field is not used here.
        holder.binding.ivVideoChildThumbnail.loadImage(item.thumbImage)
        // The listener gets the item captured at bind time rather than a position, so no position
        // lookup is needed on tap.
        holder.itemView.setOnClickListener { listener(item) }
    }

    class ViewHolder(val binding: OnDemandVideoChildItemBinding) : RecyclerView.ViewHolder(binding.root)
}
