package za.co.immedia.alchemy.viewholder.chat.v3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import za.co.immedia.alchemy.R

/**
 * A group row of the classic list: it also has a description and a join/leave button.
 */
class GroupItemViewHolder(itemView: View) : GroupOneOnOneItemViewHolder(itemView) {
    val mChatGroupDescription: TextView = itemView.findViewById(R.id.chat_group_description)
    val mChatGroupJoinLeaveImageView: ImageView = itemView.findViewById(R.id.chat_group_join_leave_image_view)
}
