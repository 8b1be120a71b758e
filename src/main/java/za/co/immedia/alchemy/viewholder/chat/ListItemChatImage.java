package za.co.immedia.alchemy.viewholder.chat;

import android.view.View;
import android.widget.ImageView;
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
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;

/**
 * image list item layout represents image on list view with multi image.
 */
public class ListItemChatImage extends ListItemChat {

    public RoundedImageView mChatItemImageView;
    public ImageView mMoreImageView;
    public TextView mChatItemFileNotExist;
    private ArrayList<Attachment> attachmentsList = new ArrayList<>();

    /**
     * Instantiates a new Image list item.
     *
     * @param itemView the item view
     */
    public ListItemChatImage(View itemView) {
        super(itemView);

        mChatItemImageView = itemView.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemFileNotExist = itemView.findViewById(R.id.id_list_item_file_not_exist);
        mMoreImageView = itemView.findViewById(R.id.id_more_image_view);
    }

    /**
     * Display image info.
     *
     * @param c the chat item
     */
    public void initImagePreview(ChatItemResponse c) {
        // The holder is reused across rows. Clearing first keeps image attachments from an earlier
        // row out of getImageUriList.
        attachmentsList.clear();
        for (int i = 0; i < c.getAttachments().size(); i++) {
            // Only attachments whose type lowercases to "image" are kept, in their original order.
            if (Objects.equals(c.getAttachments().get(i).messageAttachmentType.toLowerCase(Locale.getDefault()), "image")) {
                attachmentsList.add(c.getAttachments().get(i));
            }
        }
        // For delivered or pending items the thumbnail is loaded through getGlideUrl. Otherwise it
        // is treated as a local file path and checked on disk first.
        if (c.status.toLowerCase(Locale.getDefault()).equals("delivered") || c.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            mChatItemFileNotExist.setVisibility(View.GONE);
            setThumbnail(ApplicationUtilsKt.getGlideUrl(c.getAttachments().get(0).thumbnail), mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
            // setMultiImages runs on both branches, so a recycled row drops the last item's icon.
            setMultiImages();
        } else {
            setMultiImages();
            if (isFileExist(c.getAttachments().get(0).thumbnail)) {
                mChatItemFileNotExist.setVisibility(View.GONE);
                setThumbnail(c.getAttachments().get(0).thumbnail, mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
            } else {
                // A missing local file hides the image and shows the "file not exist" view
                // instead.
                mChatItemFileNotExist.setVisibility(View.VISIBLE);
                mChatItemImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * check images is exists or not.
     *
     * @param filePath - image path
     * @return true - image exists
     * @return false - image not exists
     */
    private boolean isFileExist(String filePath) {
        File file = new File(filePath);
        // A directory at the path counts as missing.
        return file.exists() && !file.isDirectory();
    }

    /**
     * show multi images layout.
     */
    private void setMultiImages() {
        // The more icon appears only when two or more image attachments were collected. A single
        // image, or none, hides it.
        mMoreImageView.setVisibility(attachmentsList.size() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * List of uri's.
     *
     * @return list
     */
    public ArrayList<String> getImageUriList() {
        ArrayList<String> imageList = new ArrayList<>();
        for (Attachment image : attachmentsList) {
            imageList.add(image.messageAttachmentValue);
        }
        return imageList;
    }
}
