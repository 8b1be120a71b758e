package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.TextView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;

/**
 * Thread-topic view holder for a document attachment: its file name beside a file icon.
 */
public class ListItemChatThreadFile extends ListItemChatThread {

    public TextView mFileNameTextView;

    public ListItemChatThreadFile(View itemView) {
        super(itemView);
        mFileNameTextView = itemView.findViewById(R.id.file_name);
    }

    public void initFilePreview(ChatItemResponse chatItemResponse) {
        mFileNameTextView.setText(chatItemResponse.getAttachments().get(0).originalFileName);
    }
}
