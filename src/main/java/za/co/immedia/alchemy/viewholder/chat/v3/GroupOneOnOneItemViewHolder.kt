/*
 * Base child row of the expandable group list, whose section headers are GroupHeaderViewHolder;
 * GroupItemViewHolder and GroupItemNewViewHolder add description views on top of these. All views
 * are found once at construction and reached through public properties.
 */
package za.co.immedia.alchemy.viewholder.chat.v3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import za.co.immedia.alchemy.R

/**
 * A row of the group list; the views every group row has.
 */
open class GroupOneOnOneItemViewHolder(itemView: View) : ChildViewHolder(itemView) {
    /**
     * Each layout used with this class or its subclasses needs all nine ids; a missing one makes
     * findViewById return null, which fails the non-null property and throws while constructing.
     */
    val mChatGroupCardView: CardView = itemView.findViewById(R.id.chat_group_card_view)
    val mChatGroupBackgroundImageView: ImageView = itemView.findViewById(R.id.chat_group_background_image_view)
    val mChatGroupSpeakerIcon: ImageView = itemView.findViewById(R.id.chat_group_speaker_icon)
    val mChatGroupMemberCountTextView: TextView = itemView.findViewById(R.id.chat_group_member_count_text_view)
    val mOptions: ImageView = itemView.findViewById(R.id.chat_group_options)
    val mChatGroupTitleTextView: TextView = itemView.findViewById(R.id.chat_group_title_text_view)
    val mChatGroupUnreadCountTextView: TextView = itemView.findViewById(R.id.chat_group_unread_count_text_view)
    val mChatGroupPrivate: TextView = itemView.findViewById(R.id.chat_group_private)
    val mChatGroupMuteUnMuteImageView: ImageView = itemView.findViewById(R.id.chat_group_mute_unmute_image_view)

    fun setCardViewOnClickListener(listener: View.OnClickListener) {
        mChatGroupCardView.setOnClickListener(listener)
    }
}
