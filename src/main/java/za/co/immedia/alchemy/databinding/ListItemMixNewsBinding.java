/*
 * Gives typed access to the six required views of the list_item_mix_news layout. inflate creates
 * the tree and calls bind. bind finds each child by ID in a fixed order, throws on the first one
 * absent, and otherwise stores them through the private constructor. The root must be a
 * LinearLayout, returned unchanged by getRoot.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ListItemMixNewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView optionsButton;

  /**
   * root_mix_news is also required by the ebook and classic news bindings; in each of them it must
   * be a LinearLayout below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout rootMixNews;

  @NonNull
  public final TextView timestampTextView;

  private ListItemMixNewsBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionTextView, @NonNull TextView headerTitleTextView, @NonNull ImageView iconImageView, @NonNull ImageView optionsButton, @NonNull LinearLayout rootMixNews, @NonNull TextView timestampTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.headerTitleTextView = headerTitleTextView;
    this.iconImageView = iconImageView;
    this.optionsButton = optionsButton;
    this.rootMixNews = rootMixNews;
    this.timestampTextView = timestampTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back; a non-null parent only supplies
    // LayoutParams, and attachToParent triggers addView below.
    View root = inflater.inflate(R.layout.list_item_mix_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixNewsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block used as a forward jump: any null lookup breaks to the error path, while
    // reaching the return means all six views were found.
    missingId: {
      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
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

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.root_mix_news;
      LinearLayout rootMixNews = ViewBindings.findChildViewById(rootView, id);
      if (rootMixNews == null) {
        break missingId;
      }

      id = R.id.timestamp_text_view;
      TextView timestampTextView = ViewBindings.findChildViewById(rootView, id);
      if (timestampTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new ListItemMixNewsBinding((LinearLayout) rootView, descriptionTextView, headerTitleTextView, iconImageView, optionsButton, rootMixNews, timestampTextView);
    }
    // id still holds the failed lookup. A layout lacking icon_image_view gives a message ending in
    // id/icon_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
