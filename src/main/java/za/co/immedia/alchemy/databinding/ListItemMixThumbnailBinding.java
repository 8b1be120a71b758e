/*
 * Gives typed access to the twenty required views of the list_item_mix_thumbnail layout, including
 * a Material Components card and a linear progress indicator. The inflate overloads create the
 * tree and pass its root to bind. bind searches for each ID in a fixed order, throws
 * NullPointerException naming the first one it cannot find, and only then calls the private
 * constructor. Every public field of a returned instance therefore holds a view. The root must be
 * a LinearLayout, and getRoot returns it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import za.co.immedia.alchemy.R;

public final class ListItemMixThumbnailBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind after the cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final LinearLayout downloadView;

  @NonNull
  public final LinearLayout header;

  /**
   * Typed ImageButton while the other icons here are ImageView, so like_button must be an
   * ImageButton or a subclass in this layout.
   */
  @NonNull
  public final ImageButton likeButton;

  /**
   * A Material Components type, so the view with list_item_video_card_view must be a
   * MaterialCardView or a subclass; any other class there fails bind with ClassCastException.
   */
  @NonNull
  public final MaterialCardView listItemVideoCardView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final TextView premiumTag;

  /**
   * Typed LinearProgressIndicator from the Material library; the view with progress_indicator must
   * be that class or a subclass.
   */
  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ImageView readMoreView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final TextView sponsoredTag;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView timestampTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvStatus;

  /**
   * Takes the root plus twenty views in the same order bind finds them. It is private, so bind is
   * the only caller.
   */
  private ListItemMixThumbnailBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton, @NonNull TextView descriptionTextView, @NonNull ImageView downloadIndicator, @NonNull LinearLayout downloadView, @NonNull LinearLayout header, @NonNull ImageButton likeButton, @NonNull MaterialCardView listItemVideoCardView, @NonNull ImageView optionsButton, @NonNull ImageView playButton, @NonNull TextView premiumTag, @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView progressTextView, @NonNull ImageView readMoreView, @NonNull TextView retryTextView, @NonNull TextView sponsoredTag, @NonNull LinearLayout tagContainer, @NonNull ImageView thumbnailImageView, @NonNull TextView timestampTextView, @NonNull TextView titleTextView, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descriptionTextView = descriptionTextView;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.header = header;
    this.likeButton = likeButton;
    this.listItemVideoCardView = listItemVideoCardView;
    this.optionsButton = optionsButton;
    this.playButton = playButton;
    this.premiumTag = premiumTag;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.readMoreView = readMoreView;
    this.retryTextView = retryTextView;
    this.sponsoredTag = sponsoredTag;
    this.tagContainer = tagContainer;
    this.thumbnailImageView = thumbnailImageView;
    this.timestampTextView = timestampTextView;
    this.titleTextView = titleTextView;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_width and layout_height yield no LayoutParams until
    // the view is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root, not parent. A non-null parent
    // still supplies LayoutParams for it.
    View root = inflater.inflate(R.layout.list_item_mix_thumbnail, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating; with attachToParent true and a null parent this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixThumbnailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that was not found.
    int id;
    // Labeled block used as a forward jump: a null from any of the twenty lookups breaks out to
    // the error path below.
    missingId: {
      // Lookups run in this order and only the first failure is reported. A layout missing both
      // cancel_button and tv_status reports cancel_button only.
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
      LinearLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.list_item_video_card_view;
      // The inferred cast to MaterialCardView is checked here, so a wrong widget class surfaces as
      // ClassCastException, not as the missing-view message.
      MaterialCardView listItemVideoCardView = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoCardView == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.premium_tag;
      TextView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // Same implied cast, here to LinearProgressIndicator.
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.read_more_view;
      ImageView readMoreView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreView == null) {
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

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, e.g. when bind is called on an inner
      // view instead of the layout root.
      return new ListItemMixThumbnailBinding((LinearLayout) rootView, cancelButton, descriptionTextView, downloadIndicator, downloadView, header, likeButton, listItemVideoCardView, optionsButton, playButton, premiumTag, progressIndicator, progressTextView, readMoreView, retryTextView, sponsoredTag, tagContainer, thumbnailImageView, timestampTextView, titleTextView, tvStatus);
    }
    // Reached only by a break. getResourceName gives the full name, so a layout lacking
    // sponsored_tag, with all earlier IDs present, yields a message ending in id/sponsored_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
