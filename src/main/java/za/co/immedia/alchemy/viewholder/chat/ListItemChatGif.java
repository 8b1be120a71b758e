/*
 * Binds a chat message that carries a gif to one list row. The constructor looks up the thumbnail,
 * "more" icon and play-overlay views. initGifPreview chooses how to load the first attachment's
 * picture based on the message status. getGifUri returns that same attachment's value, so
 * initGifPreview must run first.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.Locale;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;

/**
 * Chat list item that shows a gif.
 */
public class ListItemChatGif extends ListItemChat {

    public RoundedImageView mChatItemImageView;
    public ImageView mMoreImageView;
    public View mChatGifPlay;
    /**
     * The item from the last initGifPreview call, which getGifUri reads; it stays null until then.
     */
    private ChatItemResponse chatItemResponse;

    /**
     * Instantiates a new Gif list item.
     *
     * @param itemView the item view
     */
    public ListItemChatGif(View itemView) {
        super(itemView);

        mChatItemImageView = itemView.findViewById(R.id.id_list_item_thumbnail_image_view);
        mMoreImageView = itemView.findViewById(R.id.id_more_image_view);
        mChatGifPlay = itemView.findViewById(R.id.id_list_item_video_play);
        // Gif rows always show the play overlay, so it is set once here rather than on every bind.
        mChatGifPlay.setVisibility(View.VISIBLE);
    }

    /**
     * Display gif thumbnail info.
     *
     * @param c the chat item
     */
    public void initGifPreview(ChatItemResponse c) {
        chatItemResponse = c;
        // The status must be non-null. It is lowercased before comparing, so "Delivered" and
        // "PENDING" both take the first branch.
        if (c.status.toLowerCase(Locale.getDefault()).equals("delivered") || c.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            // For a delivered or pending message, the first attachment's thumbnail goes through
            // getGlideUrl and the shared setThumbnail helper, with the inbound flag passed along.
            setThumbnail(ApplicationUtilsKt.getGlideUrl(c.getAttachments().get(0).thumbnail), mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
        } else {
            // For any other status the image view is forced visible. The attachment value itself
            // is then decoded as a bitmap, so a still frame shows instead of an animation.
            mChatItemImageView.setVisibility(View.VISIBLE);
            Glide.with(mChatItemImageView.getContext())
                    .asBitmap()
                    .load(c.getAttachments().get(0).messageAttachmentValue)
                    .into(mChatItemImageView);
        }
    }


    /**
     * Get gif uri until path.
     *
     * @return String - gif url
     */
    public String getGifUri() {
        // Reads attachment 0 of the item stored by initGifPreview.
        return chatItemResponse.getAttachments().get(0).messageAttachmentValue;
    }

}
