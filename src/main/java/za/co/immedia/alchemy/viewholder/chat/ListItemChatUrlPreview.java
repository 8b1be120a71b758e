/*
 * Binds a chat message that carries a link: the first URL or HYPER_LINK attachment is fetched by a
 * URLEmbeddedTask, whose callback fills title, description and an optional image. The block starts
 * hidden and is shown only when the page gives a title or a description; one task is kept per
 * holder so a new bind can cancel the one before.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nguyencse.URLEmbeddedTask;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.Attachment;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.AttachmentType;

/**
 * Chat view holder for a message with a link: the page's title, description and image under the
 * text, read from the page itself.
 */
public class ListItemChatUrlPreview extends ListItemChat {

    private final Context context;
    public View urlPreviewLayout;
    public TextView mTitleTextView;
    public TextView mDescriptionTextView;
    public View mThumbnailCardView;
    public ImageView mThumbnailImageView;
    /**
     * The look-up started by the latest bind; null until the first link is fetched.
     */
    private URLEmbeddedTask urlEmbeddedTask;

    public ListItemChatUrlPreview(View itemView, Context context) {
        super(itemView);
        this.context = context;
        urlPreviewLayout = itemView.findViewById(R.id.url_preview_layout);
        mTitleTextView = itemView.findViewById(R.id.title_url_preview_emojicontextview);
        mDescriptionTextView = itemView.findViewById(R.id.description_url_preview_emojicontextview);
        mThumbnailCardView = itemView.findViewById(R.id.thumbnail_url_preview_cardview);
        mThumbnailImageView = itemView.findViewById(R.id.thumbnail_url_preview_imageview);
    }

    public void initUrlPreview(ChatItemResponse chatItemResponse) {
        String url = null;
        // Takes the first matching attachment: with [HYPER_LINK a, URL b] the url is a; with no
        // match it stays null.
        for (Attachment attachment : chatItemResponse.getAttachments()) {
            AttachmentType type = attachment.getAttachmentType();
            if (type == AttachmentType.URL || type == AttachmentType.HYPER_LINK) {
                url = attachment.messageAttachmentValue;
                break;
            }
        }
        // A recycled row stops the look-up of its earlier link.
        if (urlEmbeddedTask != null) {
            urlEmbeddedTask.cancel(true);
        }
        // Hidden before any fetch so a recycled row shows no preview from its earlier message
        // while the new one loads.
        urlPreviewLayout.setVisibility(View.GONE);
        // TextUtils.isEmpty covers both null and "", so a message without a link keeps the block
        // hidden and starts no task.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        urlEmbeddedTask = new URLEmbeddedTask(data -> {
            // A page with only a description still shows the block, with an empty title.
            if (data == null || (TextUtils.isEmpty(data.getTitle()) && TextUtils.isEmpty(data.getDescription()))) {
                return;
            }
            urlPreviewLayout.setVisibility(View.VISIBLE);
            mTitleTextView.setText(data.getTitle());
            mDescriptionTextView.setText(data.getDescription());
            boolean hasImage = !TextUtils.isEmpty(data.getThumbnailURL());
            mThumbnailCardView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                Glide.with(context).load(data.getThumbnailURL()).into(mThumbnailImageView);
            }
        });
        urlEmbeddedTask.execute(url);
    }
}
