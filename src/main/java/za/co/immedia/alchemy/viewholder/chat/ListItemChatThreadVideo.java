/*
 * Binds a video message in a thread topic: its first attachment's thumbnail goes into the image,
 * and the message is kept so getVideoUri and getContentType can read that attachment later. Both
 * getters need initVideoPreview called first.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.AttachmentType;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;

/**
 * Thread-topic view holder for a video attachment, showing a thumbnail with a play icon.
 */
public class ListItemChatThreadVideo extends ListItemChatThread {
    public RoundedImageView mChatItemVideoView;
    ImageView mChatItemVideoPlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatThreadVideo(final View view) {
        super(view);
        mChatItemVideoView = view.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemVideoPlay = view.findViewById(R.id.id_list_item_video_play);
        // The play icon is made visible once; this class never hides it.
        mChatItemVideoPlay.setVisibility(View.VISIBLE);
    }

    public void initVideoPreview(final ChatItemResponse message) {
        chatItemResponse = message;
        // Needs at least one attachment; the last argument is true only for inbound messages.
        setThumbnail(message.getAttachments().get(0).thumbnail, mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
    }

    public String getVideoUri() {
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }

    public AttachmentType getContentType() {
        return chatItemResponse.getAttachments().get(0).getAttachmentType();
    }
}
