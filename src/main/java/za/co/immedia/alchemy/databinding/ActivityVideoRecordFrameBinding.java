/*
 * Binds the video-recording layout to typed final fields: a ConstraintLayout root with a toolbar,
 * a CameraX PreviewView, a FrameLayout, an overlay ImageView, a rotate-camera ImageView, a record
 * Button and a timer text view. Either inflate overload ends in bind, which finds the seven
 * children by ID and builds the binding only if all exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;

public final class ActivityVideoRecordFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView frameOverlay;

  @NonNull
  public final ImageView ivRotateCamera;

  @NonNull
  public final FrameLayout llPreviewView;

  /**
   * Only the reference is stored; binding does not start any camera stream or attach one to this
   * view.
   */
  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final Button recordButton;

  @NonNull
  public final MaterialTextView timerText;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityVideoRecordFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView frameOverlay, @NonNull ImageView ivRotateCamera,
      @NonNull FrameLayout llPreviewView, @NonNull PreviewView previewView,
      @NonNull Button recordButton, @NonNull MaterialTextView timerText,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.frameOverlay = frameOverlay;
    this.ivRotateCamera = ivRotateCamera;
    this.llPreviewView = llPreviewView;
    this.previewView = previewView;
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
  public static ActivityVideoRecordFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root for bind. A supplied parent
    // only shapes the root's layout parameters unless attachToParent adds it below, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_record_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break leaves id at the lookup that failed. For example, with no previewView the three
    // earlier lookups succeed and the message names previewView.
    missingId: {
      id = R.id.frameOverlay;
      ImageView frameOverlay = ViewBindings.findChildViewById(rootView, id);
      if (frameOverlay == null) {
        break missingId;
      }

      id = R.id.ivRotateCamera;
      ImageView ivRotateCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateCamera == null) {
        break missingId;
      }

      id = R.id.llPreviewView;
      FrameLayout llPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewView == null) {
        break missingId;
      }

      id = R.id.previewView;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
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

      // This lookup uses the same R.id.toolbar entry as the social-sharing layout; only this
      // root's subtree is searched, so the two do not clash.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout raises a
      // ClassCastException even when all children exist.
      return new ActivityVideoRecordFrameBinding((ConstraintLayout) rootView, frameOverlay,
          ivRotateCamera, llPreviewView, previewView, recordButton, timerText, toolbar);
    }
    // Converts the failed numeric ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
