/*
 * Binds the views of the list_item_mix_audio_rewind_with_image layout to typed final fields, so
 * callers reach each child without doing their own lookups. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up all twenty required children by id and stops at
 * the first one that is absent, throwing with that child's resource name. If every lookup
 * succeeds, bind builds the object through the private constructor. The root must be a
 * ConstraintLayout, and each field is assigned once, so one binding object stays tied to one
 * inflated view tree.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
 * Implements ViewBinding, so code that holds only the interface type can still reach the root
 * through getRoot.
 */
public final class ListItemMixAudioRewindWithImageBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot. It is typed ConstraintLayout because
   * bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the child that bind found under the matching R.id. None of them is
   * null after construction, because bind throws before calling the constructor if any lookup
   * fails.
   */
  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final ConstraintLayout downloadView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerDescriptionTextView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final LinearLayout llTitleDescription;

  @NonNull
  public final MaterialCardView mixContentCardView;

  @NonNull
  public final ImageView mixedImageView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playPauseButton;

  /**
   * playbackProgress and progressIndicator share the type LinearProgressIndicator but come from
   * different ids (playback_progress and progress_indicator). The compiler cannot catch the two
   * being swapped when the constructor arguments are edited.
   */
  @NonNull
  public final LinearProgressIndicator playbackProgress;

  /**
   * premium_tag is bound as a TextView here, so the layout must place a TextView, or a subclass of
   * it, under that id.
   */
  @NonNull
  public final TextView premiumTag;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final RelativeLayout rlMixedImageView;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final TextView tvStatus;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected null
   * for every argument; the constructor itself stores the references without checking them.
   */
  private ListItemMixAudioRewindWithImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView downloadIndicator,
      @NonNull ConstraintLayout downloadView, @NonNull ConstraintLayout header,
      @NonNull TextView headerDescriptionTextView, @NonNull TextView headerTitleTextView,
      @NonNull LinearLayout llTitleDescription, @NonNull MaterialCardView mixContentCardView,
      @NonNull ImageView mixedImageView, @NonNull ImageView optionsButton,
      @NonNull ImageView playPauseButton, @NonNull LinearProgressIndicator playbackProgress,
      @NonNull TextView premiumTag, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView progressTextView, @NonNull TextView retryTextView,
      @NonNull RelativeLayout rlMixedImageView, @NonNull LinearLayout tagContainer,
      @NonNull TextView timestampTextView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.header = header;
    this.headerDescriptionTextView = headerDescriptionTextView;
    this.headerTitleTextView = headerTitleTextView;
    this.llTitleDescription = llTitleDescription;
    this.mixContentCardView = mixContentCardView;
    this.mixedImageView = mixedImageView;
    this.optionsButton = optionsButton;
    this.playPauseButton = playPauseButton;
    this.playbackProgress = playbackProgress;
    this.premiumTag = premiumTag;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.retryTextView = retryTextView;
    this.rlMixedImageView = rlMixedImageView;
    this.tagContainer = tagContainer;
    this.timestampTextView = timestampTextView;
    this.tvStatus = tvStatus;
  }

  /**
   * Returns the same root reference that bind received, so adding it to a parent or changing it
   * affects the live view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixAudioRewindWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is left
    // unattached; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixAudioRewindWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent can still
    // supply layout params, and the root returned is the layout's own root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.list_item_mix_audio_rewind_with_image, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a child is missing, the root is already in
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ListItemMixAudioRewindWithImageBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // Every failed lookup breaks to the same error path with id still holding the failing id, and
    // reaching the return means all twenty succeeded. For example, if cancel_button and
    // downloadIndicator are found but download_view is not, the break leaves id equal to
    // R.id.download_view and the exception names that resource.
    missingId: {
      id = R.id.cancel_button;
      // The result of findChildViewById is assigned to ImageView, so a child under this id whose
      // class is not an ImageView throws ClassCastException here instead of reaching the null
      // check.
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

      id = R.id.header_description_text_view;
      TextView headerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.llTitleDescription;
      LinearLayout llTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (llTitleDescription == null) {
        break missingId;
      }

      id = R.id.mix_content_card_view;
      MaterialCardView mixContentCardView = ViewBindings.findChildViewById(rootView, id);
      if (mixContentCardView == null) {
        break missingId;
      }

      id = R.id.mixed_image_view;
      ImageView mixedImageView = ViewBindings.findChildViewById(rootView, id);
      if (mixedImageView == null) {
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

      id = R.id.rl_mixed_image_view;
      RelativeLayout rlMixedImageView = ViewBindings.findChildViewById(rootView, id);
      if (rlMixedImageView == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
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

      // The cast requires rootView itself to be a ConstraintLayout; any other root class throws
      // ClassCastException even when every child was found.
      return new ListItemMixAudioRewindWithImageBinding((ConstraintLayout) rootView, cancelButton,
          downloadIndicator, downloadView, header, headerDescriptionTextView, headerTitleTextView,
          llTitleDescription, mixContentCardView, mixedImageView, optionsButton, playPauseButton,
          playbackProgress, premiumTag, progressIndicator, progressTextView, retryTextView,
          rlMixedImageView, tagContainer, timestampTextView, tvStatus);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message names the view rather than giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares nothing, and a layout that lacks a
    // required id fails at bind time rather than when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
