/*
 * Gives typed access to the twelve required views of the list_item_mix_ebook layout. The inflate
 * overloads create the tree and hand its root to bind. bind looks up the IDs in a fixed order and
 * throws NullPointerException naming the first absent one; otherwise it builds the instance
 * through the private constructor. Several IDs match those in the other list-item bindings here,
 * but the expected widget types can differ, so this layout must match the types declared in this
 * class.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ListItemMixEbookBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the view passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playPauseButton;

  /**
   * ImageView here, whereas the other bindings in this package type premium_tag as TextView. bind
   * fails with ClassCastException if this layout puts a TextView under that ID.
   */
  @NonNull
  public final ImageView premiumTag;

  /**
   * Typed RelativeLayout, as is rlTag, so both IDs must sit on a RelativeLayout or a subclass in
   * the layout.
   */
  @NonNull
  public final RelativeLayout rlPlayPause;

  @NonNull
  public final RelativeLayout rlTag;

  /**
   * Found by searching below rootView, so it is a separate LinearLayout from the root even though
   * both have the same class.
   */
  @NonNull
  public final LinearLayout rootMixNews;

  @NonNull
  public final TextView tvAlbumYear;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvDuration;

  private ListItemMixEbookBinding(@NonNull LinearLayout rootView, @NonNull ImageView downloadIndicator, @NonNull TextView headerTitleTextView, @NonNull ImageView ivAudioThumb, @NonNull ImageView optionsButton, @NonNull ImageView playPauseButton, @NonNull ImageView premiumTag, @NonNull RelativeLayout rlPlayPause, @NonNull RelativeLayout rlTag, @NonNull LinearLayout rootMixNews, @NonNull TextView tvAlbumYear, @NonNull TextView tvArtist, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.downloadIndicator = downloadIndicator;
    this.headerTitleTextView = headerTitleTextView;
    this.ivAudioThumb = ivAudioThumb;
    this.optionsButton = optionsButton;
    this.playPauseButton = playPauseButton;
    this.premiumTag = premiumTag;
    this.rlPlayPause = rlPlayPause;
    this.rlTag = rlTag;
    this.rootMixNews = rootMixNews;
    this.tvAlbumYear = tvAlbumYear;
    this.tvArtist = tvArtist;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixEbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_width and layout_height produce no LayoutParams until
    // the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixEbookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root. parent, when
    // given, only supplies LayoutParams; attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_item_mix_ebook, parent, false);
    if (attachToParent) {
      // NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixEbookBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup breaks out it still holds the ID that was not
    // found.
    int id;
    missingId: {
      // Lookups run in this order and only the first failure is reported. A layout lacking both
      // tv_artist and tv_duration names only tv_artist until that one is added.
      id = R.id.downloadIndicator;
      ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicator == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.iv_audio_thumb;
      ImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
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

      id = R.id.premium_tag;
      ImageView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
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

      id = R.id.root_mix_news;
      LinearLayout rootMixNews = ViewBindings.findChildViewById(rootView, id);
      if (rootMixNews == null) {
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

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // ClassCastException if the view passed to bind is not a LinearLayout.
      return new ListItemMixEbookBinding((LinearLayout) rootView, downloadIndicator, headerTitleTextView, ivAudioThumb, optionsButton, playPauseButton, premiumTag, rlPlayPause, rlTag, rootMixNews, tvAlbumYear, tvArtist, tvDuration);
    }
    // Reached only by a break. The message carries the full resource name, e.g. ending in id/rlTag
    // when only that ID is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
