/*
 * Binds each ChildSegment in the list to one row showing its title, description and artwork, and
 * passes the tapped item to the listener.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.OnDemandAudioChildItemBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment.ChildSegment
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.utils.loadImage

/**
 * Every programme of a catalogue segment, for its "view all" screen. A tap opens the programme.
 */
class AudioChildViewAllAdapter(
    private val mixTab: MixedTabSettings,
    private val parent: Segment,
    private val data: List<ChildSegment>,
    private val listener: (ChildSegment) -> Unit
) : RecyclerView.Adapter<AudioChildViewAllAdapter.ViewHolder>() {

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(OnDemandAudioChildItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        with(holder.binding) {
            // The same title fills both the show name text and the artwork text.
            tvShowName.text = item.title
            tvShowNameArtwork.text = item.title
            tvDescription.text = item.description
            // thumbImage is used when present; when it is null, the full image is loaded instead.
            ivAudioThumb.loadImage(item.thumbImage ?: item.image)
            // The download control is hidden on every row this adapter binds.
            downloadView.visibility = View.GONE
        }
        // The listener receives the item captured at bind time; a recycled holder gets a fresh
        // click listener on each bind, so a tap never reports a stale item.
        holder.itemView.setOnClickListener { listener(item) }
    }

    class ViewHolder(val binding: OnDemandAudioChildItemBinding) : RecyclerView.ViewHolder(binding.root)
}
