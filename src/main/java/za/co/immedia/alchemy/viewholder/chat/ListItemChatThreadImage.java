/*
 * Binds image message rows. initImagePreview collects the item's image attachments, shows a
 * thumbnail or a missing-file notice, and shows a more-images marker when the item has several
 * images. getImageUriList then returns the value of each collected attachment, so it reflects only
 * the latest initImagePreview call.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.Attachment;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;

public class ListItemChatThreadImage extends ListItemChatThread {
    public RoundedImageView mChatItemImageView;
    public TextView mChatItemFileNotExist;
    public ImageView mMoreImageView;
    public RelativeLayout mParentLayout;
    /**
     * This list is reused across binds and cleared at the start of each initImagePreview, so only
     * the current item's images remain.
     */
    private final ArrayList<Attachment> attachmentsList = new ArrayList<>();

    public ListItemChatThreadImage(View itemView) {
        super(itemView);
        mChatItemImageView = itemView.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemFileNotExist = itemView.findViewById(R.id.id_list_item_file_not_exist);
        mMoreImageView = itemView.findViewById(R.id.id_more_image_view);
    }

    public void initImagePreview(ChatItemResponse chatItemResponse) {
        attachmentsList.clear();

        for (int i = 0; i < chatItemResponse.getAttachments().size(); i++) {
            // Attachments whose type is not "image", compared without regard to case, are skipped.
            // The thumbnail shown below always comes from the first attachment in the full list.
            if (Objects.equals(chatItemResponse.getAttachments().get(i).messageAttachmentType.toLowerCase(Locale.getDefault()), "image")) {
                attachmentsList.add(chatItemResponse.getAttachments().get(i));
            }
        }

        // Delivered and pending messages load the thumbnail directly. Any other status treats it
        // as a local path and shows the missing-file view if it is absent. mMoreImageView is
        // updated on both branches.
        if (chatItemResponse.status.toLowerCase(Locale.getDefault()).equals("delivered") || chatItemResponse.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            mChatItemFileNotExist.setVisibility(View.GONE);
            setThumbnail(chatItemResponse.getAttachments().get(0).thumbnail, mChatItemImageView, (chatItemResponse.getDirection() == ChatDirection.INBOUND));
            setMultiImages();
        } else {
            setMultiImages();
            // For any other status, the thumbnail string is treated as a file path, which must
            // name an existing regular file rather than a directory.
            if (isFileExist(chatItemResponse.getAttachments().get(0).thumbnail)) {
                mChatItemFileNotExist.setVisibility(View.GONE);
                setThumbnail(chatItemResponse.getAttachments().get(0).thumbnail, mChatItemImageView, (chatItemResponse.getDirection() == ChatDirection.INBOUND));
            } else {
                mChatItemFileNotExist.setVisibility(View.VISIBLE);
                // The image view is hidden here, and setThumbnail makes it visible again on a
                // later bind.
                mChatItemImageView.setVisibility(View.GONE);
            }
        }
    }

    private boolean isFileExist(String thumbnail) {
        File file = new File(thumbnail);
        return file.exists() && !file.isDirectory();
    }

    private void setMultiImages() {
        // The more marker shows only for two or more image attachments and is hidden for zero or
        // one.
        mMoreImageView.setVisibility(attachmentsList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a new list on each call, so three image attachments give three values in their
     * original order.
     */
    public ArrayList<String> getImageUriList() {
        ArrayList<String> imageUriList = new ArrayList<>();

        for (Attachment attachment : attachmentsList) {
            imageUriList.add(attachment.messageAttachmentValue);
        }

        return imageUriList;
    }
}
