package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder;

/**
 * The "unread messages" marker above the first message the user has not seen.
 */
public class ListItemChatLastRead extends BaseRecyclerViewHolder {
    public View lastReadLayout;

    public ListItemChatLastRead(View itemView) {
        super(itemView);
        lastReadLayout = itemView.findViewById(R.id.last_read_layout);
    }
}
