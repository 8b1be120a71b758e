/*
 * Inflates the news_detail_widget_gallery_item layout and keeps typed references to its image view
 * and three text views, so callers can fill them without repeated lookups. Both inflate overloads
 * end in bind, which finds each child by id, stops at the first one that is absent, and casts the
 * root to LinearLayout.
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

public final class NewsDetailWidgetGalleryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHomeViewPager;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; no
   * instance ever holds a null field.
   */
  private NewsDetailWidgetGalleryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHomeViewPager, @NonNull TextView tvAuthorName, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivHomeViewPager = ivHomeViewPager;
    this.tvAuthorName = tvAuthorName;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater takes layout params from it
    // without adding the view. The view is attached below only on request, and in that case parent
    // must not be null.
    View root = inflater.inflate(R.layout.news_detail_widget_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetGalleryItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. For example, if tvAuthorName and tvTitle are both absent, only tvAuthorName is
    // reported.
    missingId: {
      id = R.id.ivHomeViewPager;
      ImageView ivHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeViewPager == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new NewsDetailWidgetGalleryItemBinding((LinearLayout) rootView, ivHomeViewPager, tvAuthorName, tvDescription, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
