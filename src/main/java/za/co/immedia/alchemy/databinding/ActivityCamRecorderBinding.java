/*
 * Binds the activity_cam_recorder layout to typed fields. inflate builds the tree and passes its
 * root to bind, which resolves six required children in a fixed order and only then constructs the
 * holder. The preview frame, rotate image, record button, timer text, toolbar and wrap view are
 * then reached through the final public fields. getRoot returns the ConstraintLayout root. The
 * first missing child stops binding with an exception naming its resource id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PortraitFrameLayout;

public final class ActivityCamRecorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivRotateCamera;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final MaterialTextView timerText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final PortraitFrameLayout wrapView;

  private ActivityCamRecorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPreview, @NonNull ImageView ivRotateCamera,
      @NonNull Button recordButton, @NonNull MaterialTextView timerText,
      @NonNull MaterialToolbar toolbar, @NonNull PortraitFrameLayout wrapView) {
    this.rootView = rootView;
    this.flPreview = flPreview;
    this.ivRotateCamera = ivRotateCamera;
    this.recordButton = recordButton;
    this.timerText = timerText;
    this.toolbar = toolbar;
    this.wrapView = wrapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCamRecorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCamRecorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below; a null
    // parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.activity_cam_recorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCamRecorderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out leaves id pointing at the view
    // that failed. For example, if flPreview and ivRotateCamera exist but recordButton does not,
    // the third check breaks and the message names the recordButton resource.
    missingId: {
      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivRotateCamera;
      ImageView ivRotateCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateCamera == null) {
        break missingId;
      }

      id = R.id.recordButton;
      Button recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = R.id.timerText;
      MaterialTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrap_view;
      PortraitFrameLayout wrapView = ViewBindings.findChildViewById(rootView, id);
      if (wrapView == null) {
        break missingId;
      }

      return new ActivityCamRecorderBinding((ConstraintLayout) rootView, flPreview, ivRotateCamera,
          recordButton, timerText, toolbar, wrapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
