/*
 * Gives typed access to the twelve required views of the list_item_mix_web_file layout. The
 * inflate overloads create the tree and pass its root to bind. bind looks up every ID in a fixed
 * order, throws NullPointerException naming the first absent one, and otherwise builds the
 * instance through the private constructor. Every public field of a returned instance is therefore
 * non-null. The root must be a LinearLayout, which getRoot returns.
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

import za.co.immedia.alchemy.R;

public final class ListItemMixWebFileBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ImageView downloadIndicator;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * ImageButton here, so like_button must be that class or a subclass in this layout, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton likeButton;

  @NonNull
  public final ImageView optionsButton;

  /**
   * TextView in this binding, while the ebook binding types premium_tag as ImageView; the layout
   * must match the type declared here.
   */
  @NonNull
  public final TextView premiumTag;

  @NonNull
  public final ImageView readMoreView;

  @NonNull
  public final TextView sponsoredTag;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView timestampTextView;

  /**
   * Private, so an instance exists only after bind has found all twelve views.
   */
  private ListItemMixWebFileBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView, @NonNull ImageView downloadIndicator, @NonNull LinearLayout header, @NonNull TextView headerTitleTextView, @NonNull ImageView iconImageView, @NonNull ImageButton likeButton, @NonNull ImageView optionsButton, @NonNull TextView premiumTag, @NonNull ImageView readMoreView, @NonNull TextView sponsoredTag, @NonNull LinearLayout tagContainer, @NonNull TextView timestampTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.downloadIndicator = downloadIndicator;
    this.header = header;
    this.headerTitleTextView = headerTitleTextView;
    this.iconImageView = iconImageView;
    this.likeButton = likeButton;
    this.optionsButton = optionsButton;
    this.premiumTag = premiumTag;
    this.readMoreView = readMoreView;
    this.sponsoredTag = sponsoredTag;
    this.tagContainer = tagContainer;
    this.timestampTextView = timestampTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixWebFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_width and layout_height on the root produce no LayoutParams
    // until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixWebFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; a non-null parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.list_item_mix_web_file, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixWebFileBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so the error path can name the view that was not
    // found.
    int id;
    // Labeled block used as a forward jump; reaching the return means all twelve lookups returned
    // views.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The implied cast to ImageView is checked here; a view of another class under this ID
      // throws ClassCastException.
      id = R.id.downloadIndicator;
      ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicator == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.like_button;
      ImageButton likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.premium_tag;
      TextView premiumTag = ViewBindings.findChildViewById(rootView, id);
      if (premiumTag == null) {
        break missingId;
      }

      id = R.id.read_more_view;
      ImageView readMoreView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreView == null) {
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

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout.
      return new ListItemMixWebFileBinding((LinearLayout) rootView, descriptionTextView, downloadIndicator, header, headerTitleTextView, iconImageView, likeButton, optionsButton, premiumTag, readMoreView, sponsoredTag, tagContainer, timestampTextView);
    }
    // Reached only by a break. The message uses the package:id/entry name, e.g. ending in
    // id/icon_image_view when the first four IDs are present and that one is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
