/*
 * Binds the activity_camera_view layout, which holds a CameraView from the otaliastudios library
 * together with two ImageViews, a record button, a timer text and a toolbar. The inflate overloads
 * build the tree and delegate to bind. bind looks up seven required children in declaration order
 * and stops at the first one that is absent. Otherwise it builds the holder around the
 * ConstraintLayout root, and callers reach the views through its public final fields.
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
import com.otaliastudios.cameraview.CameraView;

import za.co.immedia.alchemy.R;

public final class ActivityCameraViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView camera;

  @NonNull
  public final FrameLayout flCamera;

  @NonNull
  public final ImageView ivFrame;

  @NonNull
  public final ImageView ivRotateCamera;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final MaterialTextView timerText;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityCameraViewBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView camera,
      @NonNull FrameLayout flCamera, @NonNull ImageView ivFrame, @NonNull ImageView ivRotateCamera,
      @NonNull Button recordButton, @NonNull MaterialTextView timerText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.camera = camera;
    this.flCamera = flCamera;
    this.ivFrame = ivFrame;
    this.ivRotateCamera = ivRotateCamera;
    this.recordButton = recordButton;
    this.timerText = timerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that set the root as content themselves; nothing is attached
    // and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraViewBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block early skips construction; control reaches the return only once
    // all seven lookups have found a view.
    missingId: {
      id = R.id.camera;
      CameraView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.flCamera;
      FrameLayout flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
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

      return new ActivityCameraViewBinding((ConstraintLayout) rootView, camera, flCamera, ivFrame,
          ivRotateCamera, recordButton, timerText, toolbar);
    }
    // getResourceName turns the stored id into its full package, type and entry name for the
    // message, and throws its own not-found error if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
