/*
 * Fills the quoted block of a reply row from the message it answers: sender name and trusted mark,
 * a reply text from ReplyHelper, an optional attachment icon and, for pictures, videos and GIFs, a
 * thumbnail loaded with Glide. Icon and thumbnail are decided from the parent's first attachment
 * alone.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.AttachmentType;

/**
 * Chat view holder for a reply: above the reply's own text, the sender and text (or attachment
 * kind and thumbnail) of the message it answers.
 */
public class ListItemChatReply extends ListItemChat {

    public TextView mReplyUsernameTextView;
    public TextView mReplyMessageTextView;
    public ImageView mReplyIconImageView;
    public ImageView mReplyTrustedImageView;
    public View mReplyThumbnailCardView;
    public ImageView mReplyThumbnailImageView;

    public ListItemChatReply(View itemView) {
        super(itemView);
        mReplyUsernameTextView = itemView.findViewById(R.id.attachment_reply_username_text_view);
        mReplyMessageTextView = itemView.findViewById(R.id.attachment_reply_message_text_view);
        mReplyIconImageView = itemView.findViewById(R.id.attachment_reply_icon_image_view);
        mReplyTrustedImageView = itemView.findViewById(R.id.attachment_reply_trusted_image_view);
        mReplyThumbnailCardView = itemView.findViewById(R.id.attachment_reply_thumbnail_card_view);
        mReplyThumbnailImageView = itemView.findViewById(R.id.attachment_reply_thumbnail_image_view);
    }

    public void initReplyLayout(ChatItemResponse chatItemResponse) {
        ChatItemResponse parent = chatItemResponse.parentMessage;
        // A message with no parent leaves the quoted views as they were.
        if (parent == null) {
            return;
        }
        ReplyHelper replyHelper = new ReplyHelper(itemView.getContext());
        // A missing sender gives an empty name here and a hidden trusted mark on the next line.
        mReplyUsernameTextView.setText(parent.sender != null ? parent.sender.username : "");
        mReplyTrustedImageView.setVisibility(parent.sender != null && parent.sender.trustedSender ? View.VISIBLE : View.GONE);
        mReplyMessageTextView.setText(replyHelper.getReplyText(parent));
        // Guards every get(0) call below against a null or empty attachment list.
        boolean hasAttachment = parent.getAttachments() != null && !parent.getAttachments().isEmpty();
        // -1 is this method's sign for no icon; a parent without attachments always gets it, so
        // the icon view is hidden.
        int icon = hasAttachment ? replyHelper.getIconForAttachment(parent.getAttachments().get(0).getAttachmentType()) : -1;
        mReplyIconImageView.setVisibility(icon == -1 ? View.GONE : View.VISIBLE);
        if (icon != -1) {
            mReplyIconImageView.setImageResource(icon);
        }
        AttachmentType type = hasAttachment ? parent.getAttachments().get(0).getAttachmentType() : null;
        // type is null for a parent without attachments, so the card is hidden; a first attachment
        // of type GIF shows the card and loads that attachment's thumbnail.
        boolean showThumbnail = type == AttachmentType.PICTURE || type == AttachmentType.VIDEO || type == AttachmentType.GIF;
        mReplyThumbnailCardView.setVisibility(showThumbnail ? View.VISIBLE : View.GONE);
        if (showThumbnail) {
            Glide.with(mReplyThumbnailImageView).load(parent.getAttachments().get(0).thumbnail).into(mReplyThumbnailImageView);
        }
    }
}
