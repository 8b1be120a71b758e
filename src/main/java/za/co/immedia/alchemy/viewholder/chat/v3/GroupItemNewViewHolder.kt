package za.co.immedia.alchemy.viewholder.chat.v3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import za.co.immedia.alchemy.R

/**
 * A group row of the new list: it also has a short description and a thread-group mark.
 */
class GroupItemNewViewHolder(itemView: View) : GroupOneOnOneItemViewHolder(itemView) {
    val mChatGroupDescription: TextView = itemView.findViewById(R.id.chat_group_description)
    val mThreadImageView: ImageView = itemView.findViewById(R.id.chat_group_thread_image_view)
}
