/*
 * RecyclerView adapter for a group's option list. Each row is a ListItemDropdownOption binding
 * whose single text view shows the option's label, with its icon at the start edge.
 */
package za.co.immedia.alchemy.ui.chat.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.databinding.ListItemDropdownOptionBinding

/**
 * The rows of a group's options sheet; a tap hands the option to onSelected.
 */
class ChatGroupOptionAdapter(
    private val options: List<ChatGroupOption>,
    private val onSelected: (ChatGroupOption) -> Unit
) : RecyclerView.Adapter<ChatGroupOptionAdapter.OptionViewHolder>() {

    class OptionViewHolder(val binding: ListItemDropdownOptionBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(ListItemDropdownOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        /**
         * title and icon are resource ids, so setText resolves the string, and the drawable is
         * placed at its intrinsic size on the start side, which is the right side in RTL layouts.
         */
        holder.binding.tvOption.setText(option.title)
        holder.binding.tvOption.setCompoundDrawablesRelativeWithIntrinsicBounds(option.icon, 0, 0, 0)
        /**
         * The listener is replaced on every bind, so a recycled row reports the option it
         * currently shows.
         */
        holder.binding.tvOption.setOnClickListener { onSelected(option) }
    }

    override fun getItemCount() = options.size
}
