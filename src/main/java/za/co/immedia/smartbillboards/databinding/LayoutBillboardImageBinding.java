/*
 * Binds the layout_billboard_image layout, whose FrameLayout root holds an image view and a
 * loading indicator. Both inflate overloads end in bind. bind finds each child by id once and
 * returns one object holding the root and both views, so callers reach the views through its
 * fields instead of searching again.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;

public final class LayoutBillboardImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView billboardImageView;

  @NonNull
  public final ProgressBar billboardLoadingIndicator;

  private LayoutBillboardImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView billboardImageView, @NonNull ProgressBar billboardLoadingIndicator) {
    this.rootView = rootView;
    this.billboardImageView = billboardImageView;
    this.billboardLoadingIndicator = billboardLoadingIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBillboardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBillboardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attaching is done below so one path
    // serves both cases. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_billboard_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBillboardImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so after a break id names the first view not found.
    // The image view is tried before the indicator.
    missingId: {
      id = R.id.billboard_image_view;
      ImageView billboardImageView = ViewBindings.findChildViewById(rootView, id);
      if (billboardImageView == null) {
        break missingId;
      }

      id = R.id.billboard_loading_indicator;
      ProgressBar billboardLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (billboardLoadingIndicator == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutBillboardImageBinding((FrameLayout) rootView, billboardImageView, billboardLoadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
