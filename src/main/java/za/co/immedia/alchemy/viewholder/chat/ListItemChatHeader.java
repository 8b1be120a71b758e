/*
 * Keeps the day-separator row's one text view, found once when built; this class never sets its
 * text, so callers write it through the public field.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.TextView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.viewholder.BaseRecyclerViewHolder;

/**
 * The date row between messages of different days.
 */
public class ListItemChatHeader extends BaseRecyclerViewHolder {
    public TextView mChatHeaderTextView;

    public ListItemChatHeader(View itemView) {
        super(itemView);
        mChatHeaderTextView = itemView.findViewById(R.id.chat_header_text_view);
    }
}
