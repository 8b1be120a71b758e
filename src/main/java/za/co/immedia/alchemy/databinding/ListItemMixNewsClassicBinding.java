/*
 * Gives typed access to the five required views of the list_item_mix_news_classic layout. Either
 * inflate overload produces the tree and passes it to bind. bind looks up each ID in turn, stops
 * at the first absent one with a NullPointerException naming it, and otherwise constructs the
 * instance. The root view must be a LinearLayout; getRoot returns it.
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

public final class ListItemMixNewsClassicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemNewsDateTextView;

  @NonNull
  public final TextView listItemNewsDescriptionTextView;

  @NonNull
  public final ImageView listItemNewsImageView;

  @NonNull
  public final TextView listItemNewsTitleTextView;

  @NonNull
  public final LinearLayout rootMixNews;

  /**
   * Private, so instances exist only after bind has found all five views, and every field is
   * therefore non-null.
   */
  private ListItemMixNewsClassicBinding(@NonNull LinearLayout rootView, @NonNull TextView listItemNewsDateTextView, @NonNull TextView listItemNewsDescriptionTextView, @NonNull ImageView listItemNewsImageView, @NonNull TextView listItemNewsTitleTextView, @NonNull LinearLayout rootMixNews) {
    this.rootView = rootView;
    this.listItemNewsDateTextView = listItemNewsDateTextView;
    this.listItemNewsDescriptionTextView = listItemNewsDescriptionTextView;
    this.listItemNewsImageView = listItemNewsImageView;
    this.listItemNewsTitleTextView = listItemNewsTitleTextView;
    this.rootMixNews = rootMixNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMixNewsClassicBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so layout_width and layout_height on the root produce no LayoutParams
    // until a container provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMixNewsClassicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; parent, if non-null, only shapes
    // LayoutParams, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.list_item_mix_news_classic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMixNewsClassicBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup jumps past the return to the error path, with id holding the ID that failed.
    missingId: {
      // First lookup; if this view is absent, the message names list_item_news_date_text_view and
      // no further IDs are checked.
      id = R.id.list_item_news_date_text_view;
      TextView listItemNewsDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemNewsDateTextView == null) {
        break missingId;
      }

      id = R.id.list_item_news_description_text_view;
      TextView listItemNewsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemNewsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.list_item_news_image_view;
      ImageView listItemNewsImageView = ViewBindings.findChildViewById(rootView, id);
      if (listItemNewsImageView == null) {
        break missingId;
      }

      id = R.id.list_item_news_title_text_view;
      TextView listItemNewsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.root_mix_news;
      LinearLayout rootMixNews = ViewBindings.findChildViewById(rootView, id);
      if (rootMixNews == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout.
      return new ListItemMixNewsClassicBinding((LinearLayout) rootView, listItemNewsDateTextView, listItemNewsDescriptionTextView, listItemNewsImageView, listItemNewsTitleTextView, rootMixNews);
    }
    // Only reached by a break. The resource name comes back as package:id/entry, e.g. ending in
    // id/root_mix_news when that is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
