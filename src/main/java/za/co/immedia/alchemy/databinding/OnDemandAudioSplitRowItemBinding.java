/*
 * Wraps one inflated split-row layout and keeps sixteen of its child views in typed final fields,
 * including a content-detail container and a duration text view. The inflate methods build the
 * tree and pass its root to bind, which looks up each required id in a fixed order and calls the
 * private constructor only when all sixteen are present. The first id that cannot be found stops
 * the search, and bind throws a NullPointerException naming it by resource name. The root itself
 * must be a LinearLayoutCompat, checked by a cast after the lookups.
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

public final class OnDemandAudioSplitRowItemBinding implements ViewBinding {
  /**
   * The bound root, returned by getRoot; the child fields below were all found beneath this view.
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
  public final LinearLayoutCompat llContentDetail;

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
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvShowName;

  @NonNull
  public final AppCompatTextView tvShowNameArtwork;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private, so bind is the one path to an instance and every argument has passed a null check
   * first; the parameter order must match the argument order in the return inside bind.
   */
  private OnDemandAudioSplitRowItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView downloadIndicator, @NonNull RelativeLayout downloadView,
      @NonNull ShapeableImageView ivAudioThumb, @NonNull MaterialCardView listItemVideoCardView,
      @NonNull LinearLayoutCompat llContentDetail, @NonNull ImageView optionsButton,
      @NonNull ImageView playPauseButton, @NonNull LinearProgressIndicator playbackProgress,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull TextView progressTextView,
      @NonNull RelativeLayout rlAudioChildItem, @NonNull AppCompatTextView tvDescription,
      @NonNull AppCompatTextView tvDuration, @NonNull AppCompatTextView tvShowName,
      @NonNull AppCompatTextView tvShowNameArtwork, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.ivAudioThumb = ivAudioThumb;
    this.listItemVideoCardView = listItemVideoCardView;
    this.llContentDetail = llContentDetail;
    this.optionsButton = optionsButton;
    this.playPauseButton = playPauseButton;
    this.playbackProgress = playbackProgress;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.rlAudioChildItem = rlAudioChildItem;
    this.tvDescription = tvDescription;
    this.tvDuration = tvDuration;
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
   * Inflates detached with a null parent, so no layout parameters are made for the root; the
   * caller adds getRoot() to a container and gives it parameters there.
   */
  @NonNull
  public static OnDemandAudioSplitRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static OnDemandAudioSplitRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated with attachToRoot false because true would return parent, not the
    // row, and bind needs the row's root; parent is passed only so matching layout parameters are
    // built.
    View root = inflater.inflate(R.layout.on_demand_audio_split_row_item, parent, false);
    // Adding the row by hand keeps the returned root and the attached view the same object.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandAudioSplitRowItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and reaching the
    // throw with id set to the lookup that failed.
    missingId: {
      id = R.id.downloadIndicator;
      // The generic result is cast on this assignment, so a view with this id but another widget
      // type throws ClassCastException rather than counting as missing.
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

      // llContentDetail is checked after the card view and before the buttons, so if both it and
      // options_button are absent, only llContentDetail is named.
      id = R.id.llContentDetail;
      LinearLayoutCompat llContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llContentDetail == null) {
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

      // Example: tvDescription is found but tvDuration is absent, so the block exits with id equal
      // to R.id.tvDuration, the message names tvDuration, and the three later ids are never
      // checked.
      id = R.id.tvDuration;
      AppCompatTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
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

      // The cast runs only once all sixteen lookups succeed; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new OnDemandAudioSplitRowItemBinding((LinearLayoutCompat) rootView, downloadIndicator,
          downloadView, ivAudioThumb, listItemVideoCardView, llContentDetail, optionsButton,
          playPauseButton, playbackProgress, progressIndicator, progressTextView, rlAudioChildItem,
          tvDescription, tvDuration, tvShowName, tvShowNameArtwork, tvStatus);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
