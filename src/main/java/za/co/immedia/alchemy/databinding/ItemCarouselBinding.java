/*
 * Holds typed references to the fifteen named views of the item_carousel layout under a
 * LinearLayoutCompat root, so callers read fields instead of repeating id lookups. Either inflate
 * overload inflates the layout and passes the root to bind, and bind can also be called directly
 * on a view inflated elsewhere. bind looks up each id in a fixed order. It either returns an
 * instance with every field set or throws a NullPointerException naming the first id it could not
 * find. All fields are final, and instances share no state with each other.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;

public final class ItemCarouselBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which returns it as a LinearLayoutCompat rather
     * than the plain View the ViewBinding interface requires.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView downloadIndicator;

    /**
     * Typed as RelativeLayout in this layout, while ListItemAudioRewindFeaturedImageBinding binds
     * the same download_view id as a ConstraintLayout, so the same id does not imply the same type
     * across bindings.
     */
    @NonNull
    public final RelativeLayout downloadView;

    @NonNull
    public final ShapeableImageView ivAudioThumb;

    @NonNull
    public final MaterialCardView listItemVideoCardView;

    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final ImageView optionsButton;

    @NonNull
    public final ImageView playPauseButton;

    /**
     * A linear bar bound to playback_progress, separate from the circular progressIndicator below;
     * each is looked up on its own, so a missing one fails bind.
     */
    @NonNull
    public final LinearProgressIndicator playbackProgress;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final TextView progressTextView;

    @NonNull
    public final RelativeLayout rlAudioChildItem;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvShowName;

    @NonNull
    public final AppCompatTextView tvShowNameArtwork;

    @NonNull
    public final TextView tvStatus;

    /**
     * Private so that bind is the only way to build an instance; each argument has already passed
     * bind's null check, which is what backs the NonNull annotations on the fields.
     */
    private ItemCarouselBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull ImageView downloadIndicator, @NonNull RelativeLayout downloadView,
            @NonNull ShapeableImageView ivAudioThumb,
            @NonNull MaterialCardView listItemVideoCardView, @NonNull LinearLayoutCompat llContent,
            @NonNull ImageView optionsButton, @NonNull ImageView playPauseButton,
            @NonNull LinearProgressIndicator playbackProgress,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull TextView progressTextView, @NonNull RelativeLayout rlAudioChildItem,
            @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvShowName,
            @NonNull AppCompatTextView tvShowNameArtwork, @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.downloadIndicator = downloadIndicator;
        this.downloadView = downloadView;
        this.ivAudioThumb = ivAudioThumb;
        this.listItemVideoCardView = listItemVideoCardView;
        this.llContent = llContent;
        this.optionsButton = optionsButton;
        this.playPauseButton = playPauseButton;
        this.playbackProgress = playbackProgress;
        this.progressIndicator = progressIndicator;
        this.progressTextView = progressTextView;
        this.rlAudioChildItem = rlAudioChildItem;
        this.tvDescription = tvDescription;
        this.tvShowName = tvShowName;
        this.tvShowNameArtwork = tvShowNameArtwork;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout root's layout_ attributes are not resolved against
     * any container and the view comes back detached.
     */
    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCarouselBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root, but with
        // attachToRoot false so the call returns the item root itself rather than parent;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.item_carousel, parent, false);
        // parent is only touched on this branch, so a null parent is accepted when attachToParent
        // is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCarouselBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the id whose
        // lookup failed.
        int id;
        // Each lookup sets id first and then breaks out on null, so the order below decides which
        // id is reported when several are absent. For example, if both download_view and tv_status
        // are missing, id is R.id.download_view at the break and tv_status is never checked.
        missingId: {
            id = R.id.downloadIndicator;
            ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
            if (downloadIndicator == null) {
                break missingId;
            }
            id = R.id.download_view;
            RelativeLayout downloadView = ViewBindings.findChildViewById(rootView, id);
            if (downloadView == null) {
                break missingId;
            }
            id = R.id.iv_audio_thumb;
            ShapeableImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioThumb == null) {
                break missingId;
            }
            id = R.id.list_item_video_card_view;
            MaterialCardView listItemVideoCardView = ViewBindings.findChildViewById(rootView, id);
            if (listItemVideoCardView == null) {
                break missingId;
            }
            id = R.id.llContent;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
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
            id = R.id.progress_indicator;
            CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
            if (progressIndicator == null) {
                break missingId;
            }
            id = R.id.progress_text_view;
            TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
            if (progressTextView == null) {
                break missingId;
            }
            id = R.id.rl_audio_child_item;
            RelativeLayout rlAudioChildItem = ViewBindings.findChildViewById(rootView, id);
            if (rlAudioChildItem == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvShowName;
            AppCompatTextView tvShowName = ViewBindings.findChildViewById(rootView, id);
            if (tvShowName == null) {
                break missingId;
            }
            id = R.id.tvShowNameArtwork;
            AppCompatTextView tvShowNameArtwork = ViewBindings.findChildViewById(rootView, id);
            if (tvShowNameArtwork == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            // Reached only when all fifteen lookups succeeded; the cast assumes the bound root is
            // a LinearLayoutCompat and throws ClassCastException otherwise.
            return new ItemCarouselBinding((LinearLayoutCompat) rootView, downloadIndicator, downloadView, ivAudioThumb, listItemVideoCardView, llContent, optionsButton, playPauseButton, playbackProgress, progressIndicator, progressTextView, rlAudioChildItem, tvDescription, tvShowName, tvShowNameArtwork, tvStatus);
        }
        // Turns the failed id back into its resource name, so in the example above the message is
        // Missing required view with ID: followed by a name ending in id/download_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
