/*
 * Binds a plain video message in the main chat list, with the play icon shown from construction.
 * initVideoPreview stores the message and loads the first attachment's thumbnail. getVideoUri and
 * getContentType then read that stored message's first attachment, so initVideoPreview must run
 * before them.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.AttachmentType;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;

public class ListItemChatVideo extends ListItemChat {
    public RoundedImageView mChatItemVideoView;
    ImageView mChatItemVideoPlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatVideo(final View view) {
        super(view);

        mChatItemVideoView = view.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemVideoPlay = view.findViewById(R.id.id_list_item_video_play);
        mChatItemVideoPlay.setVisibility(View.VISIBLE);
    }

    public void initVideoPreview(final ChatItemResponse message) {
        chatItemResponse = message;
        // Status is compared after lower-casing. For delivered or pending messages the thumbnail
        // string is first wrapped by getGlideUrl, and any other status passes it through
        // unchanged. A null status or an empty attachment list throws here.
        if (message.status.toLowerCase(Locale.getDefault()).equals("delivered") || message.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            setThumbnail(ApplicationUtilsKt.getGlideUrl(message.getAttachments().get(0).thumbnail), mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        } else {
            setThumbnail(message.getAttachments().get(0).thumbnail, mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        }
    }

    public String getVideoUri() {
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }

    public AttachmentType getContentType() {
        return chatItemResponse.getAttachments().get(0).getAttachmentType();
    }

}
