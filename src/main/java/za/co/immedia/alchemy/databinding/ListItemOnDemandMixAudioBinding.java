/*
 * Binds the twenty-one required children of the list_item_on_demand_mix_audio layout, plus its
 * ConstraintLayout root, to typed final fields. inflate inflates the layout without letting the
 * inflater attach it, adds it to the parent only on request, and then calls bind. bind checks each
 * id in a fixed order and throws at the first absent child, naming its resource. If every lookup
 * succeeds, bind builds the binding through the private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;

public final class ListItemOnDemandMixAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  /**
   * divider is typed plain View, so any view class under R.id.divider satisfies bind; only its
   * absence makes bind fail.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final ConstraintLayout downloadView;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView headerTitleTextView;

  /**
   * ShapeableImageView is narrower than ImageView, so a plain ImageView under iv_audio_thumb fails
   * with ClassCastException in bind.
   */
  @NonNull
  public final ShapeableImageView ivAudioThumb;

  /**
   * LinearLayoutCompat does not extend LinearLayout, so the layout must use LinearLayoutCompat or
   * a subclass under this id.
   */
  @NonNull
  public final LinearLayoutCompat llArtistDuration;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final LinearProgressIndicator playbackProgress;

  /**
   * Unlike the rewind item's binding, which types premium_tag as a TextView, this one types it as
   * an ImageView, so code shared between the two bindings cannot treat the field as a single type.
   */
  @NonNull
  public final ImageView premiumTag;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final RelativeLayout rlPlayPause;

  @NonNull
  public final RelativeLayout rlTag;

  @NonNull
  public final TextView tvAlbumYear;

  @NonNull
  public final TextView tvArtist;

  /**
   * tvAudioDownloadDescription must be an AppCompatTextView, while the other text fields accept
   * any TextView.
   */
  @NonNull
  public final AppCompatTextView tvAudioDownloadDescription;

  @NonNull
  public final TextView tvDuration;

  /**
   * The constructor is private and performs no checks, because bind has already rejected null for
   * every argument.
   */
  private ListItemOnDemandMixAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull View divider, @NonNull ImageView downloadIndicator,
      @NonNull ConstraintLayout downloadView, @NonNull ConstraintLayout header,
      @NonNull TextView headerTitleTextView, @NonNull ShapeableImageView ivAudioThumb,
      @NonNull LinearLayoutCompat llArtistDuration, @NonNull ImageView optionsButton,
      @NonNull ImageView playPauseButton, @NonNull LinearProgressIndicator playbackProgress,
      @NonNull ImageView premiumTag, @NonNull LinearProgressIndicator progressIndicator,
      @NonNull TextView progressTextView, @NonNull TextView retryTextView,
      @NonNull RelativeLayout rlPlayPause, @NonNull RelativeLayout rlTag,
      @NonNull TextView tvAlbumYear, @NonNull TextView tvArtist,
      @NonNull AppCompatTextView tvAudioDownloadDescription, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.divider = divider;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.header = header;
    this.headerTitleTextView = headerTitleTextView;
    this.ivAudioThumb = ivAudioThumb;
    this.llArtistDuration = llArtistDuration;
    this.optionsButton = optionsButton;
    this.playPauseButton = playPauseButton;
    this.playbackProgress = playbackProgress;
    this.premiumTag = premiumTag;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.retryTextView = retryTextView;
    this.rlPlayPause = rlPlayPause;
    this.rlTag = rlTag;
    this.tvAlbumYear = tvAlbumYear;
    this.tvArtist = tvArtist;
    this.tvAudioDownloadDescription = tvAudioDownloadDescription;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root reference given to bind, not a copy.
    return rootView;
  }

  @NonNull
  public static ListItemOnDemandMixAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root comes back detached, and the caller is
    // responsible for adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOnDemandMixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent; bind
    // requires that root and casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.list_item_on_demand_mix_audio, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing, the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ListItemOnDemandMixAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // For example, if cancel_button is found but divider is not, id is left as R.id.divider and
    // the thrown message names that resource. If all twenty-one lookups pass, control reaches the
    // return and never reaches the throw.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Because divider is typed View, this null check is the only way its lookup can fail;
      // lookups with narrower types can also throw ClassCastException on assignment.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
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

      id = R.id.iv_audio_thumb;
      ShapeableImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.llArtistDuration;
      LinearLayoutCompat llArtistDuration = ViewBindings.findChildViewById(rootView, id);
      if (llArtistDuration == null) {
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
      ImageView premiumTag = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.rl_play_pause;
      RelativeLayout rlPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayPause == null) {
        break missingId;
      }

      id = R.id.rlTag;
      RelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      id = R.id.tv_album_year;
      TextView tvAlbumYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumYear == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tvAudioDownloadDescription;
      AppCompatTextView tvAudioDownloadDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDownloadDescription == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new ListItemOnDemandMixAudioBinding((ConstraintLayout) rootView, cancelButton, divider,
          downloadIndicator, downloadView, header, headerTitleTextView, ivAudioThumb,
          llArtistDuration, optionsButton, playPauseButton, playbackProgress, premiumTag,
          progressIndicator, progressTextView, retryTextView, rlPlayPause, rlTag, tvAlbumYear,
          tvArtist, tvAudioDownloadDescription, tvDuration);
    }
    // This line is reached only by a break. The stored id is turned into its package:type/entry
    // name, so the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout that lacks any required id fails at bind time,
    // before any field can be read.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
