/*
 * RecyclerView adapter that turns a list of MessageOption values into tappable
 * list_item_message_option rows and passes the tapped option to the callback given at
 * construction. The list is read as given, so its order is the row order.
 */
package za.co.immedia.alchemy.ui.chat.bottomsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import za.co.immedia.alchemy.R

/**
 * The actions of a message's options sheet, each an icon and a label.
 */
class MessageOptionAdapter(
    private val options: List<MessageOption>,
    private val onOptionSelected: (MessageOption) -> Unit
) : RecyclerView.Adapter<MessageOptionAdapter.OptionViewHolder>() {

    /**
     * The two child views are looked up once per holder, not on every bind.
     */
    class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.option_icon)
        val title: TextView = view.findViewById(R.id.option_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder =
        OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_message_option, parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val option = options[position]
        // option.icon and option.title are used as drawable and string resource ids.
        holder.icon.setImageResource(option.icon)
        holder.title.setText(option.title)
        // The whole row is the click target. Its listener is reset on every bind, so a recycled
        // row reports its current option.
        holder.itemView.setOnClickListener { onOptionSelected(option) }
    }

    override fun getItemCount(): Int = options.size
}
