/*
 * Binds one inflated row layout to fourteen typed, final view fields so callers can fill it in
 * without repeated id searches. The two inflate methods create the view tree and both end in bind,
 * which checks each required id in a fixed order before calling the private constructor. A binding
 * exists only when every lookup succeeded; otherwise bind throws a NullPointerException carrying
 * the full resource name of the first id it could not find. A root that is not a
 * LinearLayoutCompat fails with ClassCastException once all lookups pass.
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

public final class OnDemandAudioFeaturedChildItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot only, so callers cannot swap the root that the child fields were found
   * under.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final RelativeLayout downloadView;

  @NonNull
  public final ShapeableImageView ivAudioThumb;

  @NonNull
  public final MaterialCardView listItemVideoCardView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playPauseButton;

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
   * Only bind calls this, after confirming each argument is non-null, which is what makes the
   * NonNull field annotations hold.
   */
  private OnDemandAudioFeaturedChildItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView downloadIndicator, @NonNull RelativeLayout downloadView,
      @NonNull ShapeableImageView ivAudioThumb, @NonNull MaterialCardView listItemVideoCardView,
      @NonNull ImageView optionsButton, @NonNull ImageView playPauseButton,
      @NonNull LinearProgressIndicator playbackProgress,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressTextView,
      @NonNull RelativeLayout rlAudioChildItem, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvShowName, @NonNull AppCompatTextView tvShowNameArtwork,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.ivAudioThumb = ivAudioThumb;
    this.listItemVideoCardView = listItemVideoCardView;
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
   * Leaves the row detached with no parent, so the caller must add getRoot() to a container and
   * supply its layout parameters.
   */
  @NonNull
  public static OnDemandAudioFeaturedChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, or parent.addView
   * throws a NullPointerException.
   */
  @NonNull
  public static OnDemandAudioFeaturedChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would hand back parent rather than the row, so the row is
    // inflated detached and added by hand below; parent is still passed so suitable layout
    // parameters are created.
    View root = inflater.inflate(R.layout.on_demand_audio_featured_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandAudioFeaturedChildItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this label jumps past the return to the throw, with id left at the value of
    // the lookup that failed.
    missingId: {
      id = R.id.downloadIndicator;
      // The generic return is cast on assignment, so a matching id on the wrong widget type throws
      // ClassCastException instead of being treated as missing.
      ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicator == null) {
        break missingId;
      }

      id = R.id.download_view;
      RelativeLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      // If two ids were both absent, say iv_audio_thumb and tv_status, only iv_audio_thumb is
      // reported, because it is checked first and the block exits immediately.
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

      // The last required lookup; once tv_status is found, all fourteen fields have non-null
      // values for the constructor.
      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast here only after every child was found, so an absent child is reported
      // before a wrong root type.
      return new OnDemandAudioFeaturedChildItemBinding((LinearLayoutCompat) rootView,
          downloadIndicator, downloadView, ivAudioThumb, listItemVideoCardView, optionsButton,
          playPauseButton, playbackProgress, progressIndicator, progressTextView, rlAudioChildItem,
          tvDescription, tvShowName, tvShowNameArtwork, tvStatus);
    }
    // id is the resource of the failed lookup, so the name here matches the view that broke out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
