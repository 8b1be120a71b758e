/*
 * Shows a list of text options in a RecyclerView, drawing the one selected option in a semi-bold
 * style and the rest in a regular style. A tap on an unselected row moves the selection and calls
 * mItemClickListener with its text and position, while setSelectedItem moves the selection without
 * calling back. The mutator methods change items and send the matching RecyclerView change
 * notices.
 */
package za.co.immedia.alchemy.ui.playback.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ListItemLibraryOptionBinding

class LibraryOptionAdapter(
    private var items: ArrayList<String>,
    private val mContext: Context,
    private val mItemClickListener: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at -1, meaning nothing is selected. Each change rebinds both the old and new rows, so
     * moving from 2 to 5 redraws rows 2 and 5. A new value outside items.indices is still stored,
     * but nothing is redrawn.
     */
    private var selectedPosition: Int by Delegates.observable(-1) { _, oldPos, newPos ->
        if (newPos in items.indices) {
            notifyItemChanged(oldPos)
            notifyItemChanged(newPos)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListItemLibraryOptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return LibraryOptionsViewHolder(binding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val item = items[position]
        val isSelected = position == selectedPosition
        (holder as LibraryOptionsViewHolder).bind(item, isSelected)
        holder.itemView.setOnClickListener {
            // Tapping the row that is already selected does nothing, and the listener is not
            // called again.
            if (selectedPosition != position) {
                selectedPosition = position
                mItemClickListener.invoke(item, position)
            }
        }
    }

    fun addAll(options: List<String>) {
        items.addAll(options)
        notifyDataSetChanged()
    }

    fun addItems(newList: List<String>) {
        val currentSize = items.size
        items.addAll(newList)
        // Only the appended range is announced, so 3 items plus 2 new ones gives
        // notifyItemRangeInserted(3, 2).
        notifyItemRangeInserted(currentSize, newList.size)
    }

    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun getItems(): List<String> = items

    fun clear() {
        // The size is read before clearing because the removed range needs the old count.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setSelectedItem(position: Int) {
        this.selectedPosition = position
    }

    class LibraryOptionsViewHolder(val binding: ListItemLibraryOptionBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String, isSelected: Boolean) {
            binding.tvOption.text = item
            if (isSelected)
                binding.tvOption.setTextAppearance(R.style.TextAppearance_Dropdown_OptionText_SemiBold)
            else binding.tvOption.setTextAppearance(R.style.TextAppearance_Dropdown_OptionText_Regular)
        }
    }
}
