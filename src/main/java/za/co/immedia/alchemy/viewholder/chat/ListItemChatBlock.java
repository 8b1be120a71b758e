package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.TextView;

import za.co.immedia.alchemy.R;

/**
 * Chat view holder for a message from a member this user has blocked; its content is not shown.
 */
public class ListItemChatBlock extends ListItemChat {

    public TextView mBlockedTitleTextView;

    public ListItemChatBlock(View itemView) {
        super(itemView);
        mBlockedTitleTextView = itemView.findViewById(R.id.blocked_content_title);
    }

    public void setTitleBlock() {
        mBlockedTitleTextView.setText(R.string.cm_content_blocked);
    }
}
