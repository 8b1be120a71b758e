/*
 * Shows each Segment of a mutable list as one tag whose text is the segment's title. A tap passes
 * that segment and the holder's current adapter position to the click listener.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ComponentMixTagBinding
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment

/**
 * An eBook's authors (or publishers) as tags; a tap tells the listener which one.
 */
class AuthorAdapter(
    private val list: MutableList<Segment>,
    private val clickListener: (Segment, Int) -> Unit
) : RecyclerView.Adapter<AuthorAdapter.ViewHolder>() {

    override fun getItemCount() = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ComponentMixTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.binding.root.text = item.title
        // The position is read when the tap happens through bindingAdapterPosition, not captured
        // at bind time, so it follows later moves in the list.
        holder.itemView.setOnClickListener { clickListener(item, holder.bindingAdapterPosition) }
    }

    class ViewHolder(val binding: ComponentMixTagBinding) : RecyclerView.ViewHolder(binding.root)
}
