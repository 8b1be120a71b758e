/*
 * Shows a list of ImageFrame entries in a RecyclerView, each row displaying the frame's drawable
 * and its name. A click on a row hands the frame and its bound position back through the supplied
 * listener.
 */
package za.co.immedia.alchemy.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ItemFrameListBinding

class FrameAdapter(
    private val context: Context,
    private val itemList: ArrayList<ImageFrame>,
    private val clickListener: (ImageFrame, position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only one view type exists, so every row gets an AppFrameViewHolder, and onBindViewHolder
     * relies on that when it casts the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemFrameListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppFrameViewHolder(
            binding
        )

    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = itemList[position]
        (holder as AppFrameViewHolder).bind(
            item,
            position,
            clickListener,
            context
        )

    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    class AppFrameViewHolder(val binding: ItemFrameListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            frame: ImageFrame,
            position: Int,
            clickListener: (ImageFrame, position: Int) -> Unit,
            context: Context
        ) {

            binding.imageView.setImageResource(frame.frame)
            binding.tvFrameName.setText(frame.frameName)
            binding.root.setOnClickListener {
                // The position here is the one captured when the row was bound, not one read again
                // at click time.
                clickListener(frame, position)
            }
        }
    }
}
