/*
 * RecyclerView adapter that shows ContactInfo entries in list_item_contact_info rows, with the
 * type in one text view and the value in the other. A tapped entry is reported together with its
 * position.
 */
package za.co.immedia.alchemy.ui.chat.contactnumber

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R

/**
 * The lines of a received contact card, each its label over its value.
 */
class ContactDetailAdapter(
    private val items: List<ContactInfo>,
    private val onItemClicked: (ContactInfo, Int) -> Unit
) : RecyclerView.Adapter<ContactDetailAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.contact_info_type)
        val value: TextView = view.findViewById(R.id.contact_info_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact_info, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.type.text = item.type
        holder.value.text = item.value
        // bindingAdapterPosition is read when the tap happens, not when the row is bound, so it
        // stays correct after items move; it is RecyclerView.NO_POSITION if the row is no longer
        // bound.
        holder.itemView.setOnClickListener { onItemClicked(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
