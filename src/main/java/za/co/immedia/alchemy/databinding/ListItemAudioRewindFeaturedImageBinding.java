/*
 * Binds the list_item_audio_rewind_featured_image layout, a ConstraintLayout root, to twenty-one
 * typed fields: nested layouts, image and text views, an ImageButton, a MaterialCardView and a
 * LinearProgressIndicator. The inflate overloads build the view tree and pass the root to bind,
 * which is the only caller of the private constructor. bind resolves the ids in the alphabetical
 * order of their field names and stops at the first one absent, throwing a NullPointerException
 * that names it. On success every field is non-null and final.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;

public final class ListItemAudioRewindFeaturedImageBinding implements ViewBinding {
    /**
     * The same root the constructor receives; getRoot returns it typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView cancelButton;

    @NonNull
    public final TextView descriptionTextView;

    @NonNull
    public final ImageView downloadIndicator;

    /**
     * download_view is a ConstraintLayout in this layout, while ItemCarouselBinding binds the same
     * id as a RelativeLayout, so code shared between the two must not assume one type.
     */
    @NonNull
    public final ConstraintLayout downloadView;

    /**
     * header, downloadView and textContainer are all ConstraintLayout descendants looked up under
     * the root, separate from the ConstraintLayout held in rootView.
     */
    @NonNull
    public final ConstraintLayout header;

    /**
     * The only ImageButton field; cancelButton, optionsButton and playPauseButton are bound as
     * plain ImageView.
     */
    @NonNull
    public final ImageButton likeButton;

    @NonNull
    public final MaterialCardView mixContentCardView;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final ImageView playPauseButton;

    /**
     * The only progress widget bound here; ItemCarouselBinding also binds a circular one under
     * progress_indicator.
     */
    @NonNull
    public final LinearProgressIndicator playbackProgress;

    @NonNull
    public final TextView premiumTag;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final TextView retryTextView;

    @NonNull
    public final TextView sponsoredTag;

    /**
     * Bound as LinearLayout, whereas the other container fields are ConstraintLayout.
     */
    @NonNull
    public final LinearLayout tagContainer;

    @NonNull
    public final ConstraintLayout textContainer;

    /**
     * A plain ImageView here, not a ShapeableImageView as ivAudioThumb is in ItemCarouselBinding.
     */
    @NonNull
    public final ImageView thumbnailImageView;

    @NonNull
    public final TextView timestampTextView;

    @NonNull
    public final TextView titleTextView;

    /**
     * topTimestampTextView and timestampTextView are separate ids, and both must exist for bind to
     * succeed.
     */
    @NonNull
    public final TextView topTimestampTextView;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private and called only from bind, once all twenty-one views are found; arguments are stored
     * without further checks.
     */
    private ListItemAudioRewindFeaturedImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cancelButton, @NonNull TextView descriptionTextView,
            @NonNull ImageView downloadIndicator, @NonNull ConstraintLayout downloadView,
            @NonNull ConstraintLayout header, @NonNull ImageButton likeButton,
            @NonNull MaterialCardView mixContentCardView, @NonNull ImageView optionsButton,
            @NonNull ImageView playPauseButton,
            @NonNull LinearProgressIndicator playbackProgress, @NonNull TextView premiumTag,
            @NonNull TextView progressTextView, @NonNull TextView retryTextView,
            @NonNull TextView sponsoredTag, @NonNull LinearLayout tagContainer,
            @NonNull ConstraintLayout textContainer, @NonNull ImageView thumbnailImageView,
            @NonNull TextView timestampTextView, @NonNull TextView titleTextView,
            @NonNull TextView topTimestampTextView, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.descriptionTextView = descriptionTextView;
        this.downloadIndicator = downloadIndicator;
        this.downloadView = downloadView;
        this.header = header;
        this.likeButton = likeButton;
        this.mixContentCardView = mixContentCardView;
        this.optionsButton = optionsButton;
        this.playPauseButton = playPauseButton;
        this.playbackProgress = playbackProgress;
        this.premiumTag = premiumTag;
        this.progressTextView = progressTextView;
        this.retryTextView = retryTextView;
        this.sponsoredTag = sponsoredTag;
        this.tagContainer = tagContainer;
        this.textContainer = textContainer;
        this.thumbnailImageView = thumbnailImageView;
        this.timestampTextView = timestampTextView;
        this.titleTextView = titleTextView;
        this.topTimestampTextView = topTimestampTextView;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment, which leaves the root's layout_
     * attributes unresolved.
     */
    @NonNull
    public static ListItemAudioRewindFeaturedImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAudioRewindFeaturedImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return this item's root rather than parent, and bind
        // must receive that root; parent is still passed so layout params are built for it.
        View root = inflater.inflate(R.layout.list_item_audio_rewind_featured_image, parent, false);
        // Attachment happens only here and parent is not read otherwise, so a null parent works
        // when attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemAudioRewindFeaturedImageBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the failing id survives the break.
        int id;
        // Lookups run in a fixed order and break at the first null, so only the earliest missing
        // view is reported. For example, with like_button and tv_status both absent, checking
        // stops at the sixth lookup with id equal to R.id.like_button, and the remaining fifteen
        // are skipped.
        missingId: {
            id = R.id.cancel_button;
            ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.description_text_view;
            TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTextView == null) {
                break missingId;
            }
            id = R.id.downloadIndicator;
            ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
            if (downloadIndicator == null) {
                break missingId;
            }
            id = R.id.download_view;
            ConstraintLayout downloadView = ViewBindings.findChildViewById(rootView, id);
            if (downloadView == null) {
                break missingId;
            }
            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.like_button;
            ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
            if (likeButton == null) {
                break missingId;
            }
            id = R.id.mix_content_card_view;
            MaterialCardView mixContentCardView = ViewBindings.findChildViewById(rootView, id);
            if (mixContentCardView == null) {
                break missingId;
            }
            id = R.id.options_button;
            ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
            if (optionsButton == null) {
                break missingId;
            }
            id = R.id.play_pause_button;
            ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }
            id = R.id.playback_progress;
            LinearProgressIndicator playbackProgress = ViewBindings.findChildViewById(rootView, id);
            if (playbackProgress == null) {
                break missingId;
            }
            id = R.id.premium_tag;
            TextView premiumTag = ViewBindings.findChildViewById(rootView, id);
            if (premiumTag == null) {
                break missingId;
            }
            id = R.id.progress_text_view;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }
            id = R.id.retry_text_view;
            TextView retryTextView = ViewBindings.findChildViewById(rootView, id);
            if (retryTextView == null) {
                break missingId;
            }
            id = R.id.sponsored_tag;
            TextView sponsoredTag = ViewBindings.findChildViewById(rootView, id);
            if (sponsoredTag == null) {
                break missingId;
            }
            id = R.id.tag_container;
            LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
            if (tagContainer == null) {
                break missingId;
            }
            id = R.id.text_container;
            ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
            if (textContainer == null) {
                break missingId;
            }
            id = R.id.thumbnail_image_view;
            ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImageView == null) {
                break missingId;
            }
            id = R.id.timestamp_text_view;
            TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
            if (timestampTextView == null) {
                break missingId;
            }
            id = R.id.title_text_view;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            // Checked before tv_status, so if both are missing only top_timestamp_text_view is
            // named.
            id = R.id.top_timestamp_text_view;
            TextView topTimestampTextView = ViewBindings.findChildViewById(rootView, id);
            if (topTimestampTextView == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            // All twenty-one lookups passed; the cast throws ClassCastException if the root is not
            // a ConstraintLayout.
            return new ListItemAudioRewindFeaturedImageBinding((ConstraintLayout) rootView, cancelButton, descriptionTextView, downloadIndicator, downloadView, header, likeButton, mixContentCardView, optionsButton, playPauseButton, playbackProgress, premiumTag, progressTextView, retryTextView, sponsoredTag, tagContainer, textContainer, thumbnailImageView, timestampTextView, titleTextView, topTimestampTextView, tvStatus);
        }
        // Resolves id to its full resource name; in the example above the message ends with
        // id/like_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
