package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.TextView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;

/**
 * Chat view holder for a message hidden by content moderation: removed by an admin, or reported by
 * this user.
 */
public class ListItemChatReport extends ListItemChat {

    public TextView mBlockedTitleTextView;

    public ListItemChatReport(View itemView) {
        super(itemView);
        mBlockedTitleTextView = itemView.findViewById(R.id.blocked_content_title);
    }

    public void setTitleReport(ChatItemResponse chatItemResponse) {
        Boolean removed = chatItemResponse.getContentRemoved();
        mBlockedTitleTextView.setText(removed != null && removed ? R.string.cm_content_removed : R.string.cm_content_reported);
    }
}
