/*
 * Binds a chat message that pairs a stream with a second piece of content in one list row.
 * setStreamPreviewLayout and setStreamUrlPreviewLayout fill the stream header, title and preview
 * image. One of the init methods then shows the extra content. The video, gif, url and file paths
 * all read attachment index 1, so those messages need at least two attachments. initVideoPreview
 * and initGifPreview store the item that getVideoUri, getContentType and getGifUri read later. Two
 * URL metadata fetches are kept in fields, so a rebind of a recycled row cancels the earlier fetch
 * before starting a new one.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nguyencse.URLEmbeddedTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.AppUIHint;
import za.co.immedia.alchemy.models.chat.Attachment;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.enums.AttachmentType;
import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.viewholder.news.NewsDetailWebView;

/**
 * Chat list item that shows a stream together with its image, video, gif, url or file preview.
 */

public class ListItemChatStream extends ListItemChat {

    public RoundedImageView mChatItemImageView;
    public RelativeLayout mChatThumbnailLayout;
    public LinearLayout urlPreviewLayout;
    public ImageView mStreamImagePreview, mAudioMessagePlayButton;
    TextView mChatItemStreamTitleTextView;
    ImageView mChatItemVideoPlay;
    public LinearLayout mPlayBackBar;
    public SeekBar mAudioSeekbar;
    TextView mChatItemAudioDurationTextView;
    /**
     * Set only by initVideoPreview and initGifPreview; each getter that reads attachment 1 depends
     * on one of them having run.
     */
    private ChatItemResponse chatItemResponse;
    /**
     * The latest stream-title metadata fetch, kept so the next call can cancel it.
     */
    private URLEmbeddedTask urlEmbeddedTask;
    TextView titleTextView;
    TextView descriptionTextView;
    CardView thumbnailCardView;
    ImageView thumbnailImageView;
    /**
     * The latest link-preview metadata fetch, kept so the next setUrlPreviewLayout call can cancel
     * it.
     */
    private URLEmbeddedTask urlPreviewEmbeddedTask;
    /**
     * Image attachments of the item last passed to initImagePreview. It is cleared on each call
     * and feeds getImageUriList.
     */
    private ArrayList<Attachment> attachmentsList = new ArrayList<>();
    public LinearLayout mFilePreviewLayout;
    public ImageView fileIconView;
    public TextView fileNameView;

    /**
     * Instantiates a new Stream list item.
     *
     * @param itemView the item view
     */
    public ListItemChatStream(View itemView) {
        super(itemView);

        // Every view is looked up once here and reused across binds of this holder.
        mChatItemStreamTitleTextView = itemView.findViewById(R.id.header_title_text_view);
        mAudioMessagePlayButton = itemView.findViewById(R.id.play_pause_button);
        mAudioSeekbar = itemView.findViewById(R.id.id_audio_recording_seekbar);
        mChatItemAudioDurationTextView = itemView.findViewById(R.id.list_item_chat_duration);
        mPlayBackBar = itemView.findViewById(R.id.playback_bar);
        mStreamImagePreview = itemView.findViewById(R.id.mixed_image_view);
        mChatItemImageView = itemView.findViewById(R.id.id_list_item_thumbnail_image_view);
        mChatItemVideoPlay = itemView.findViewById(R.id.id_list_item_video_play);
        mChatThumbnailLayout = itemView.findViewById(R.id.id_thumbnail_parent_layout);
        urlPreviewLayout = itemView.findViewById(R.id.url_preview_layout);
        titleTextView = itemView.findViewById(R.id.title_url_preview_emojicontextview);
        descriptionTextView = itemView.findViewById(R.id.description_url_preview_emojicontextview);
        thumbnailCardView = itemView.findViewById(R.id.thumbnail_url_preview_cardview);
        thumbnailImageView = itemView.findViewById(R.id.thumbnail_url_preview_imageview);
        mFilePreviewLayout = itemView.findViewById(R.id.file_preview_bubble);
        fileIconView = itemView.findViewById(R.id.file_icon);
        fileNameView = itemView.findViewById(R.id.file_name);
    }
    /**
     * Loads the preview of the stream url and shows its title.
     */
    public void setStreamUrlPreviewLayout(String streamPreviewUrl) {

        // Cancelling the previous fetch keeps its late result from writing an older title into
        // this row. The title stays hidden until the new data arrives. On a first bind there is no
        // task, so visibility is left as it was.
        if (urlEmbeddedTask != null) {
            urlEmbeddedTask.cancel(true);
            mChatItemStreamTitleTextView.setVisibility(View.GONE);
        }

        // The title is shown only when both title and description are non-empty. Non-null data
        // with either one empty leaves the title's visibility and text unchanged, while null data
        // hides it.
        urlEmbeddedTask = new URLEmbeddedTask(data -> {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getTitle()) && !TextUtils.isEmpty(data.getDescription())) {
                    mChatItemStreamTitleTextView.setVisibility(View.VISIBLE);
                    mChatItemStreamTitleTextView.setText(data.getTitle());
                }
            } else {
                mChatItemStreamTitleTextView.setVisibility(View.GONE);
            }
        });
        // Starts the fetch; the callback above runs once metadata for the URL is available.
        urlEmbeddedTask.execute(streamPreviewUrl);
    }

    /**
     * Display stream thumbnail info.
     * @param attachment the stream attachment
     */
    public void setStreamPreviewLayout(Attachment attachment) {

        // A hint that parses supplies the title and triggers the thumbnail load. If there is no
        // hint, the title falls back to "Podcast" and mStreamImagePreview is cleared. If parsing
        // throws, the title falls back to "Podcast" and mStreamImagePreview is left as it was.
        if (attachment.appUIHint != null) {
            try {
                // The hint is a JSON string, trimmed before Gson maps it onto AppUIHint.
                AppUIHint appUIHint = new Gson().fromJson(attachment.appUIHint.trim(), AppUIHint.class);
                mChatItemStreamTitleTextView.setText(appUIHint.title);
                GlideApp.with(mStreamImagePreview.getContext())
                        .load(attachment.thumbnail)
                        .placeholder(R.drawable.bg_placeholder)
                        .centerCrop()
                        .into(mStreamImagePreview);
            } catch (Exception e) {
                mChatItemStreamTitleTextView.setText("Podcast");
                e.printStackTrace();
            }
        } else {
            mChatItemStreamTitleTextView.setText("Podcast");
            // Clearing the pending or finished load keeps a recycled row from showing the previous
            // stream's picture.
            GlideApp.with(mStreamImagePreview.getContext()).clear(mStreamImagePreview);
        }
    }


    /**
     * Display image info.
     *
     * @param c the chat item
     */
    public void initImagePreview(ChatItemResponse c) {
        // Keeps only attachments whose type, ignoring case, is "image". Attachments of stream,
        // Image and image give a list of two. Each type must be non-null.
        attachmentsList.clear();
        for (int i = 0; i < c.getAttachments().size(); i++) {
            if (Objects.equals(c.getAttachments().get(i).messageAttachmentType.toLowerCase(Locale.getDefault()), "image")) {
                attachmentsList.add(c.getAttachments().get(i));
            }
        }
        // With no image attachments nothing below runs, so the thumbnail layout keeps whatever
        // visibility it had.
        if (!attachmentsList.isEmpty()) {
            mChatThumbnailLayout.setVisibility(View.VISIBLE);
            // Empties the view before loading so the previous picture is not shown while the new
            // one loads.
            mChatItemImageView.setImageDrawable(null);
            // Delivered or pending messages load the thumbnail as a remote URL via getGlideUrl.
            // Other statuses treat the thumbnail as a local file path.
            if (c.status.toLowerCase(Locale.getDefault()).equals("delivered") || c.status.toLowerCase(Locale.getDefault()).equals("pending")) {
                setThumbnail(ApplicationUtilsKt.getGlideUrl(attachmentsList.get(0).thumbnail), mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
            } else {
                if (isFileExist(attachmentsList.get(0).thumbnail)) {
                    setThumbnail(attachmentsList.get(0).thumbnail, mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
                } else {
                    // A missing local file hides both the thumbnail layout and the image view
                    // instead of showing an empty frame.
                    mChatThumbnailLayout.setVisibility(View.GONE);
                    mChatItemImageView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * List of uri's.
     *
     * @return list
     */
    public ArrayList<String> getImageUriList() {
        // One value per image attachment, in attachment order; the result is empty when
        // initImagePreview found no images or never ran.
        ArrayList<String> imageList = new ArrayList<>();
        for (Attachment image : attachmentsList) {
            imageList.add(image.messageAttachmentValue);
        }
        return imageList;
    }

    /**
     * Display video thumbnail info.
     */
    public void initVideoPreview(ChatItemResponse c) {
        // Clears the old picture, stores the item for getVideoUri and getContentType, and shows
        // the play icon over the thumbnail.
        mChatItemImageView.setImageDrawable(null);
        chatItemResponse = c;
        mChatThumbnailLayout.setVisibility(View.VISIBLE);
        mChatItemVideoPlay.setVisibility(View.VISIBLE);
        if (c.status.toLowerCase(Locale.getDefault()).equals("delivered") || c.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            // Uses attachment 1. Delivered or pending messages load a remote URL, while other
            // statuses pass the thumbnail path straight to setThumbnail without an existence
            // check.
            setThumbnail(ApplicationUtilsKt.getGlideUrl(c.getAttachments().get(1).thumbnail), mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
        } else {
            setThumbnail(c.getAttachments().get(1).thumbnail, mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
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
        // The path must be non-null. The result is true only for an existing regular file, so a
        // directory at that path gives false.
        File file = new File(filePath);
        return file.exists() && !file.isDirectory();
    }

    @Override
    public void setTimeView(int duration) {
        // The duration is in milliseconds. 125000 gives 2 minutes and 125 - 120 = 5 seconds, so
        // the text is "02:05". Minutes are not wrapped at an hour, so 3900000 gives "65:00".
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is.
        mPlayBackBar.setVisibility(View.VISIBLE);
        String timerText = String.format(Locale.ENGLISH, "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
        mChatItemAudioDurationTextView.setText(timerText);
    }

    /**
     * Get video uri until path.
     *
     * @return String - video url
     */
    public String getVideoUri() {
        // Reads attachment 1 of the item stored by initVideoPreview or initGifPreview.
        return chatItemResponse.getAttachments().get(1).messageAttachmentValue;
    }

    /**
     * Get the attachment type of the preview.
     *
     * @return attachment type
     */
    public AttachmentType getContentType() {
        // Reports the type of attachment 1 of the stored item, which tells the caller which kind
        // of preview the row holds.
        return chatItemResponse.getAttachments().get(1).getAttachmentType();
    }
    /**
     * Display gif thumbnail info.
     *
     * @param c the chat item
     */
    public void initGifPreview(ChatItemResponse c) {
        // Works like initVideoPreview, but for statuses other than delivered or pending the gif
        // value itself is decoded as a bitmap, so only a still frame shows.
        chatItemResponse = c;
        mChatThumbnailLayout.setVisibility(View.VISIBLE);
        mChatItemVideoPlay.setVisibility(View.VISIBLE);
        if (c.status.toLowerCase(Locale.getDefault()).equals("delivered") || c.status.toLowerCase(Locale.getDefault()).equals("pending")) {
            setThumbnail(ApplicationUtilsKt.getGlideUrl(c.getAttachments().get(1).thumbnail), mChatItemImageView, c.getDirection() == ChatDirection.INBOUND);
        } else {
            mChatItemImageView.setVisibility(View.VISIBLE);
            Glide.with(mChatItemImageView.getContext())
                    .asBitmap()
                    .load(c.getAttachments().get(1).messageAttachmentValue)
                    .into(mChatItemImageView);
        }
    }


    /**
     * Get gif uri until path.
     *
     * @return String - gif url
     */
    public String getGifUri() {
        // Reads attachment 1 of the stored item.
        return chatItemResponse.getAttachments().get(1).messageAttachmentValue;
    }

    public void initUrlPreview(ChatItemResponse chatItem) {
        // The background is chosen by message direction before the link metadata fetch for
        // attachment 1 starts.
        setUrlPreviewBackground(chatItem.getDirection() == ChatDirection.INBOUND);
        setUrlPreviewLayout(chatItem.getAttachments().get(1).messageAttachmentValue);
    }
    private void setUrlPreviewBackground(boolean isInbound) {
        if (isInbound) {
            urlPreviewLayout.setBackground(ContextCompat.getDrawable(urlPreviewLayout.getContext(), R.drawable.attachment_inbound_bg));
        } else {
            urlPreviewLayout.setBackground(ContextCompat.getDrawable(urlPreviewLayout.getContext(), R.drawable.attachment_outbound_bg));
        }
    }

    private void setUrlPreviewLayout(String urlPreviewUrl) {

        // Cancels an earlier link fetch and hides the preview, so a recycled row shows no stale
        // card while the new fetch runs.
        if (urlPreviewEmbeddedTask != null) {
            urlPreviewEmbeddedTask.cancel(true);
            urlPreviewLayout.setVisibility(View.GONE);
        }

        // The card is shown only when a title came back. The thumbnail card is hidden when no
        // thumbnail URL is given. Click handlers are attached whenever data is non-null, even if
        // the title is empty and the card stays hidden.
        urlPreviewEmbeddedTask = new URLEmbeddedTask(data -> {
            if (data != null) {
                if (!TextUtils.isEmpty(data.getTitle())) {
                    urlPreviewLayout.setVisibility(View.VISIBLE);
                    setUrlTitle(data.getTitle());
                    setUrlDescription(data.getDescription());
                    if (!TextUtils.isEmpty(data.getThumbnailURL())) {
                        setThumbnailImageView(data.getThumbnailURL());
                    } else {
                        thumbnailCardView.setVisibility(View.GONE);
                    }
                }

                urlPreviewLayout.setOnClickListener(view -> {
                    // The tenant flag decides where a tap goes. When it is set, the link opens in
                    // NewsDetailWebView, passed as the "news_url" extra. Otherwise an ACTION_VIEW
                    // intent hands the parsed URL to whatever app handles it.
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        Intent newIntent = new Intent(urlPreviewLayout.getContext(), NewsDetailWebView.class);
                        newIntent.putExtra("news_url", urlPreviewUrl);
                        urlPreviewLayout.getContext().startActivity(newIntent);
                    } else {
                        Intent chatAttachmentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPreviewUrl));
                        urlPreviewLayout.getContext().startActivity(chatAttachmentIntent);
                    }
                });
                // The title, description and thumbnail each repeat the card's tap behaviour, so a
                // tap on any of them opens the same URL.
                titleTextView.setOnClickListener(view -> {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        Intent newIntent = new Intent(titleTextView.getContext(), NewsDetailWebView.class);
                        newIntent.putExtra("news_url", urlPreviewUrl);
                        titleTextView.getContext().startActivity(newIntent);
                    } else {
                        Intent chatAttachmentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPreviewUrl));
                        titleTextView.getContext().startActivity(chatAttachmentIntent);
                    }
                });
                descriptionTextView.setOnClickListener(view -> {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        Intent newIntent = new Intent(descriptionTextView.getContext(), NewsDetailWebView.class);
                        newIntent.putExtra("news_url", urlPreviewUrl);
                        descriptionTextView.getContext().startActivity(newIntent);
                    } else {
                        Intent chatAttachmentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPreviewUrl));
                        descriptionTextView.getContext().startActivity(chatAttachmentIntent);
                    }
                });
                thumbnailImageView.setOnClickListener(view -> {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        Intent newIntent = new Intent(descriptionTextView.getContext(), NewsDetailWebView.class);
                        newIntent.putExtra("news_url", urlPreviewUrl);
                        descriptionTextView.getContext().startActivity(newIntent);
                    } else {
                        Intent chatAttachmentIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlPreviewUrl));
                        descriptionTextView.getContext().startActivity(chatAttachmentIntent);
                    }
                });
            } else
                urlPreviewLayout.setVisibility(View.GONE);
        });
        // Starts the fetch; visibility and handlers change only when the callback runs.
        urlPreviewEmbeddedTask.execute(urlPreviewUrl);
    }

    private void setUrlTitle(String urlTitle) {
        titleTextView.setText(urlTitle);
    }

    private void setUrlDescription(String urlDescription) {
        // A null description leaves the view's current text unchanged.
        if (urlDescription != null) {
            descriptionTextView.setText(urlDescription);
        }
    }

    private void setThumbnailImageView(String thumbnailUrl) {
        try {
            // The card is shown only if starting the load does not throw. Glide throws
            // IllegalArgumentException when asked to load for a destroyed activity context.
            Glide.with(thumbnailImageView.getContext()).load(thumbnailUrl).into(thumbnailImageView);
            thumbnailCardView.setVisibility(View.VISIBLE);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void initFilePreview(ChatItemResponse c) {
        // The file name comes from attachment 1's originalFileName.
        mFilePreviewLayout.setVisibility(View.VISIBLE);
        setFileName(c.attachments.get(1).originalFileName);
    }

    private void setFileName(String fileName) {
        // A null or empty name falls back to the default_file_name string resource.
        if (!TextUtils.isEmpty(fileName)) {
            fileNameView.setText(fileName);
        } else {
            fileNameView.setText(R.string.default_file_name);
        }
    }
}
