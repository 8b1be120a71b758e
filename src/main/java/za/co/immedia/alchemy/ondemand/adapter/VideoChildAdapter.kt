/*
 * Adapter that shows at most the first ten child segments as cards with title, description and
 * thumbnail. A tap on a card passes that card's segment to the supplied callback.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import za.co.immedia.alchemy.databinding.OnDemandVideoChildItemBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment.ChildSegment
import za.co.immedia.alchemy.utils.loadImage

class VideoChildAdapter(
    val data: List<ChildSegment>,
    private val mListener : (ChildSegment) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Caps the rows at ten: 25 segments give 10 rows and 4 give 4, so positions past the tenth
        // are never bound.
        return if(data.size > 10) {
            10;
        } else {
            data.size;
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OnDemandVideoChildItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewTypeChildItemViewHolder(binding)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        val item = data[position]
        (holder as ViewTypeChildItemViewHolder).bind(item)

        // Set on every bind so a reused row reports the segment it now shows, not the one it held
        // before.
        holder.itemView.setOnClickListener {
            mListener(item)
        }
    }

    inner class ViewTypeChildItemViewHolder constructor(val binding: OnDemandVideoChildItemBinding) :
        RecyclerView.ViewHolder(binding.root) {



        fun bind(childSegment: ChildSegment) {


            // The same title fills both title views.
            binding.tvShowNameArtwork.text =childSegment.title
            binding.tvShowName.text =childSegment.title
            binding.tvDescription.text =childSegment.description

            binding.ivVideoChildThumbnail.loadImage(childSegment.thumbImage)

        }
    }


}
