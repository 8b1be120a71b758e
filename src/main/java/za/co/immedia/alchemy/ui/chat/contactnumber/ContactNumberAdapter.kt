/*
 * RecyclerView adapter that shows each ContactNumbers entry as a checkbox labelled with its number
 * field. Every change to a box is reported with the entry and its current position.
 */
package za.co.immedia.alchemy.ui.chat.contactnumber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R

/**
 * The details of a contact to share, each with a box the user ticks to include it.
 */
class ContactNumberAdapter(
    private val items: List<ContactNumbers>,
    private val onItemClicked: (ContactNumbers, Int) -> Unit
) : RecyclerView.Adapter<ContactNumberAdapter.ViewHolder>() {

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact_number, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.checkBox.text = item.number
        /**
         * Detaching the listener first stops the isChecked assignment on a recycled row from
         * firing the callback for the item it showed before.
         */
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = item.isSelected
        /**
         * The new checked state is ignored: the callback gets the item and its position and is
         * left to update isSelected itself.
         */
        holder.checkBox.setOnCheckedChangeListener { _, _ -> onItemClicked(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
