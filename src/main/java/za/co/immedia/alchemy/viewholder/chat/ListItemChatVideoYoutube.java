/*
 * Binds a YouTube video message in the main chat list, with the play icon shown and caption
 * auto-linking switched off at construction. initYoutubeVideo stores the message, reveals the
 * thumbnail view and loads the first attachment's thumbnail. getYoutubeVideoUri later returns that
 * attachment's value.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;

public class ListItemChatVideoYoutube extends ListItemChat {
    public RoundedImageView mChatItemVideoView;
    public TextView mChatItemMessageTextView;
    public ImageView mChatYoutubePlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatVideoYoutube(final View view) {
        super(view);

        mChatItemVideoView = view.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemMessageTextView = view.findViewById(R.id.list_item_chat_message_text_view);
        mChatYoutubePlay = view.findViewById(R.id.id_list_item_video_play);
        mChatItemMessageTextView.setAutoLinkMask(0);
        mChatYoutubePlay.setVisibility(View.VISIBLE);
    }

    public void initYoutubeVideo(final ChatItemResponse message) {
        chatItemResponse = message;
        mChatItemVideoView.setVisibility(View.VISIBLE);
        // A lower-cased status of delivered or pending sends the thumbnail through getGlideUrl;
        // any other status passes the plain string. A null status or no attachments throws.
        if (message.status.toLowerCase(Locale.getDefault()).equals("delivered") || message.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            setThumbnail(ApplicationUtilsKt.getGlideUrl(message.getAttachments().get(0).thumbnail), mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        } else {
            setThumbnail(message.getAttachments().get(0).thumbnail, mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        }
    }

    public String getYoutubeVideoUri(){
        // Needs initYoutubeVideo to have stored a message first.
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }
}
