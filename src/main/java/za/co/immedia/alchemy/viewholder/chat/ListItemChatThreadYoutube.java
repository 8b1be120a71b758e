/*
 * Binds a YouTube message in a thread topic: the first attachment's thumbnail with a play icon,
 * and the message kept so getYoutubeVideoUri can return that attachment's value; call
 * initYoutubeVideo first.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;

/**
 * Thread-topic view holder for a YouTube link: its thumbnail with a play icon.
 */
public class ListItemChatThreadYoutube extends ListItemChatThread {
    public RoundedImageView mChatItemVideoView;
    public ImageView mChatYoutubePlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatThreadYoutube(final View view) {
        super(view);
        mChatItemVideoView = view.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatYoutubePlay = view.findViewById(R.id.id_list_item_video_play);
        // A mask of 0 turns off the TextView's automatic link detection for the inherited message
        // text.
        mChatItemMessageTextView.setAutoLinkMask(0);
        mChatYoutubePlay.setVisibility(View.VISIBLE);
    }

    public void initYoutubeVideo(final ChatItemResponse message) {
        chatItemResponse = message;
        // Made visible on every bind; this class never hides it.
        mChatItemVideoView.setVisibility(View.VISIBLE);
        setThumbnail(message.getAttachments().get(0).thumbnail, mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
    }

    public String getYoutubeVideoUri() {
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }
}
