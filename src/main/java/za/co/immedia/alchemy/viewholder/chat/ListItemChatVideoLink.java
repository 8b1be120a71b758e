/*
 * Binds a video-link message in the main chat list. It combines the caption handling of
 * ListItemChatThreadVideoLink with the status-dependent thumbnail loading of ListItemChatVideo.
 * The constructor shows the thumbnail and play icon and disables auto-linking. setMessageText
 * fills or hides the caption, initVideoLink stores the message, and getVideoLinkUri reads its
 * first attachment afterwards.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;

public class ListItemChatVideoLink extends ListItemChat {
    public RoundedImageView mChatItemVideoView;
    public TextView mChatItemMessageTextView;
    public ImageView mChatVideoLinkPlay;
    private ChatItemResponse chatItemResponse;

    public ListItemChatVideoLink(final View view) {
        super(view);

        mChatItemVideoView = view.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemMessageTextView = view.findViewById(R.id.list_item_chat_message_text_view);
        mChatVideoLinkPlay = view.findViewById(R.id.id_list_item_video_play);
        // With a zero mask, URLs in the caption are not made clickable automatically.
        mChatItemMessageTextView.setAutoLinkMask(0);
        mChatItemVideoView.setVisibility(View.VISIBLE);
        mChatVideoLinkPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMessageText(String message, boolean shouldShowWarningText) {
        if (mChatItemMessageTextView == null) return;
        // Reset before deciding, so a recycled row shows no stale caption; a null or empty message
        // hides the view instead.
        mChatItemMessageTextView.setText("");
        if (message != null && !TextUtils.isEmpty(message)) {
            mChatItemMessageTextView.setVisibility(View.VISIBLE);

            // Unicode line separators become newlines. Anything past 16384 characters is then
            // dropped and "..." appended, so a 16385-character message becomes 16387 characters.
            message = message.replaceAll("\u2028", "\n");
            if (message.length() > 16384) {
                message = message.substring(0, 16384) + "...";
            }
            mChatItemMessageTextView.setText(message);

        } else {
            mChatItemMessageTextView.setVisibility(View.GONE);
        }
    }

    public void initVideoLink(final ChatItemResponse message) {
        chatItemResponse = message;
        // Delivered or pending statuses, in any case, load through getGlideUrl; other statuses use
        // the raw thumbnail string. This requires a non-null status and at least one attachment.
        if (message.status.toLowerCase(Locale.getDefault()).equals("delivered") || message.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            setThumbnail(ApplicationUtilsKt.getGlideUrl(message.getAttachments().get(0).thumbnail), mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        } else {
            setThumbnail(message.getAttachments().get(0).thumbnail, mChatItemVideoView, message.getDirection() == ChatDirection.INBOUND);
        }
    }

    public String getVideoLinkUri(){
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }
}
