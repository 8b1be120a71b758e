/*
 * Binds the seven views of the social-sharing layout to typed final fields: a ConstraintLayout
 * root with a toolbar, a loading bar, two RecyclerViews and three text views. Both inflate
 * overloads lead into bind, which finds each child by ID in a fixed order and builds the binding
 * only when all are present. Otherwise it names the first missing ID in a NullPointerException.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;

public final class ActivitySocialSharingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final RecyclerView rvFrames;

  @NonNull
  public final RecyclerView rvSavedVideos;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvEmptyView;

  @NonNull
  public final MaterialTextView tvSavedVideos;

  @NonNull
  public final MaterialTextView tvSelectFrame;

  private ActivitySocialSharingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar loadingProgressBar, @NonNull RecyclerView rvFrames,
      @NonNull RecyclerView rvSavedVideos, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvEmptyView, @NonNull MaterialTextView tvSavedVideos,
      @NonNull MaterialTextView tvSelectFrame) {
    this.rootView = rootView;
    this.loadingProgressBar = loadingProgressBar;
    this.rvFrames = rvFrames;
    this.rvSavedVideos = rvSavedVideos;
    this.toolbar = toolbar;
    this.tvEmptyView = tvEmptyView;
    this.tvSavedVideos = tvSavedVideos;
    this.tvSelectFrame = tvSelectFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySocialSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySocialSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root itself. A given parent only
    // supplies layout parameters, and the root is added to it below only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_social_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySocialSharingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      // The IDs here mix snake_case and camelCase entries, and each must match the layout exactly.
      // The first failing lookup in this order is the one reported: if rvFrames is missing, the
      // block ends with id set to R.id.rvFrames after only loading_progress_bar was found.
      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.rvFrames;
      RecyclerView rvFrames = ViewBindings.findChildViewById(rootView, id);
      if (rvFrames == null) {
        break missingId;
      }

      id = R.id.rvSavedVideos;
      RecyclerView rvSavedVideos = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedVideos == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyView;
      TextView tvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyView == null) {
        break missingId;
      }

      id = R.id.tvSavedVideos;
      MaterialTextView tvSavedVideos = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedVideos == null) {
        break missingId;
      }

      id = R.id.tvSelectFrame;
      MaterialTextView tvSelectFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectFrame == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of another type raises a
      // ClassCastException even when every child was found.
      return new ActivitySocialSharingBinding((ConstraintLayout) rootView, loadingProgressBar,
          rvFrames, rvSavedVideos, toolbar, tvEmptyView, tvSavedVideos, tvSelectFrame);
    }
    // This is reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
