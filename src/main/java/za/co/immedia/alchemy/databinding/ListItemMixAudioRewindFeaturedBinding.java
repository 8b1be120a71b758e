/*
 * Binds the list_item_mix_audio_rewind_featured layout, giving typed, final access to its
 * ConstraintLayout root and seventeen descendant views. The inflate overloads inflate the layout
 * and hand the root to bind. bind checks the seventeen ids in a fixed order, throws for the first
 * missing one, and otherwise calls the private constructor. It follows the same path as
 * ListItemMixAudioRewindBinding, with one extra lookup for thumbnail_image_view.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;

/**
 * An instance can only come from bind, so every public field below is non-null for as long as the
 * binding exists.
 */
public final class ListItemMixAudioRewindFeaturedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final ConstraintLayout downloadView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final MaterialCardView listItemVideoCardView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final LinearProgressIndicator playbackProgress;

  @NonNull
  public final TextView premiumTag;

  /**
   * Distinct from playbackProgress; both LinearProgressIndicator fields must be present in the
   * layout under their own ids.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final ImageView slantImageView;

  /**
   * The one view this binding holds that the rewind binding does not.
   */
  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final TextView tvStatus;

  /**
   * Called only from bind once all seventeen lookups have succeeded; it stores the references as
   * given and validates nothing itself.
   */
  private ListItemMixAudioRewindFeaturedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView downloadIndicator,
      @NonNull ConstraintLayout downloadView, @NonNull ConstraintLayout header,
      @NonNull TextView headerTitleTextView, @NonNull MaterialCardView listItemVideoCardView,
      @NonNull ImageView optionsButton, @NonNull ImageView playPauseButton,
      @NonNull LinearProgressIndicator playbackProgress, @NonNull TextView premiumTag,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView progressTextView,
      @NonNull TextView retryTextView, @NonNull ImageView slantImageView,
      @NonNull ImageView thumbnailImageView, @NonNull TextView timestampTextView,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.header = header;
    this.headerTitleTextView = headerTitleTextView;
    this.listItemVideoCardView = listItemVideoCardView;
    this.optionsButton = optionsButton;
    this.playPauseButton = playPauseButton;
    this.playbackProgress = playbackProgress;
    this.premiumTag = premiumTag;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.retryTextView = retryTextView;
    this.slantImageView = slantImageView;
    this.thumbnailImageView = thumbnailImageView;
    this.timestampTextView = timestampTextView;
    this.tvStatus = tvStatus;
  }

  /**
   * Hands back the root as a ConstraintLayout, narrowing the View return that ViewBinding
   * declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): there is no parent, so the root gets no
   * LayoutParams from one until the caller adds it.
   */
  @NonNull
  public static ListItemMixAudioRewindFeaturedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixAudioRewindFeaturedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root rather than the parent, which bind
    // requires; passing the parent still lets the inflater give the root matching LayoutParams.
    View root = inflater.inflate(R.layout.list_item_mix_audio_rewind_featured, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixAudioRewindFeaturedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id holding the id that failed. For example, if
    // only progress_indicator is absent, the ten lookups before it succeed and the error names
    // progress_indicator.
    missingId: {
      id = R.id.cancel_button;
      // null means no descendant of rootView has this id, since rootView itself is not searched. A
      // view of a class other than the declared field type fails the assignment with
      // ClassCastException.
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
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

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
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

      id = R.id.premium_tag;
      TextView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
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

      id = R.id.slant_image_view;
      ImageView slantImageView = ViewBindings.findChildViewById(rootView, id);
      if (slantImageView == null) {
        break missingId;
      }

      id = R.id.thumbnail_image_view;
      // Checked after slant_image_view, so a layout missing both of them reports slant_image_view.
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when each of the seventeen lookups returned a view; the cast to
      // ConstraintLayout still throws ClassCastException if rootView is of some other type.
      return new ListItemMixAudioRewindFeaturedBinding((ConstraintLayout) rootView, cancelButton,
          downloadIndicator, downloadView, header, headerTitleTextView, listItemVideoCardView,
          optionsButton, playPauseButton, playbackProgress, premiumTag, progressIndicator,
          progressTextView, retryTextView, slantImageView, thumbnailImageView, timestampTextView,
          tvStatus);
    }
    // Runs only after a break; getResourceName converts id into its package:type/entry name for
    // the message, and throws Resources.NotFoundException if rootView's resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The first missing view fails bind at once with a NullPointerException that names it, so no
    // binding with a null field is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
