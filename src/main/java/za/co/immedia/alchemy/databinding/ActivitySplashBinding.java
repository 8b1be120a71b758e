/*
 * Binds the splash layout, a FrameLayout root holding two ImageViews, to typed fields. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up each required
 * child by ID and builds the binding only when all of them are present; otherwise it throws,
 * naming the first missing ID.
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

import za.co.immedia.alchemy.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdvertBG;

  @NonNull
  public final ImageView ivSplash;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdvertBG,
      @NonNull ImageView ivSplash) {
    this.rootView = rootView;
    this.ivAdvertBG = ivAdvertBG;
    this.ivSplash = ivSplash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching is done separately below, and a caller passing true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed,
      // which the error message below names.
      id = R.id.ivAdvertBG;
      ImageView ivAdvertBG = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertBG == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, ivAdvertBG, ivSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
