/*
 * Shows a GIF message's preview image in a thread topic and keeps the message so getGifUri can
 * return the attachment's value later; initGifPreview must run before getGifUri.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;

import java.util.Locale;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;

/**
 * Thread-topic view holder for a GIF attachment: its still thumbnail with a play icon.
 */
public class ListItemChatThreadGif extends ListItemChatThread {

    public RoundedImageView mChatItemImageView;
    public ImageView mChatGifPlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatThreadGif(View itemView) {
        super(itemView);
        mChatItemImageView = itemView.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatGifPlay = itemView.findViewById(R.id.id_list_item_video_play);
        // The play icon is shown once here and this class never hides it.
        mChatGifPlay.setVisibility(View.VISIBLE);
    }

    public void initGifPreview(ChatItemResponse c) {
        chatItemResponse = c;
        // Lower-casing lets "DELIVERED" match; every other status takes messageAttachmentValue
        // instead of the thumbnail.
        String status = c.status.toLowerCase(Locale.getDefault());
        // Sent items show the uploaded thumbnail, local ones the GIF file itself.
        String preview = status.equals("delivered") || status.equals("pending")
                ? c.getAttachments().get(0).thumbnail
                : c.getAttachments().get(0).messageAttachmentValue;
        // The last argument is true only for inbound messages.
        setThumbnail(preview, mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
    }

    public String getGifUri() {
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }
}
