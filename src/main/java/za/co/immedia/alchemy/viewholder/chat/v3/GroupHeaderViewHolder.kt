package za.co.immedia.alchemy.viewholder.chat.v3

import android.view.View
import android.widget.TextView
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import za.co.immedia.alchemy.R

/**
 * The titled header of a section of the group list.
 */
class GroupHeaderViewHolder(itemView: View) : GroupViewHolder(itemView) {
    private val titleTextView: TextView = itemView.findViewById(R.id.header_title_text_view)

    fun setTitle(title: String) {
        titleTextView.text = title
    }
}
