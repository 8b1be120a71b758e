/*
 * Binds a gallery widget whose FrameLayout root holds next and previous image buttons and a
 * ViewPager2. inflate builds the view tree and hands it to bind. bind looks up the next icon, the
 * previous icon and the pager in that order. All three must exist for the binding to be built. The
 * first one that is absent is named in the thrown NullPointerException.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetGalleryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ViewPager2 vpWidgetGallery;

  private NewsDetailWidgetGalleryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNext, @NonNull ImageView ivPrev, @NonNull ViewPager2 vpWidgetGallery) {
    this.rootView = rootView;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
    this.vpWidgetGallery = vpWidgetGallery;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout parameters. The view is attached by hand afterwards, so
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.news_detail_widget_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetGalleryBinding bind(@NonNull View rootView) {
    // Set before each of the three lookups, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.ivNext;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.vpWidgetGallery;
      // The view under vpWidgetGallery must be a ViewPager2 or a subclass, or the assignment
      // throws ClassCastException.
      ViewPager2 vpWidgetGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpWidgetGallery == null) {
        break missingId;
      }

      // Reached only when all three children were found; the root must be a FrameLayout for this
      // cast to succeed.
      return new NewsDetailWidgetGalleryBinding((FrameLayout) rootView, ivNext, ivPrev, vpWidgetGallery);
    }
    // If ivPrev is missing, for example, ivNext was found first and id still holds R.id.ivPrev, so
    // the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
