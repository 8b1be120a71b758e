/*
 * Binds the include_attachment_layout_thumbnail layout. Its FrameLayout root holds two required
 * ImageViews, attachment_image_view and attachment_video_overlay. inflate builds the tree and bind
 * finds both, throwing with the name of the first missing one. getRoot returns the root passed to
 * bind.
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

public final class IncludeAttachmentLayoutThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView attachmentImageView;

  /**
   * Required like the main image: a layout without attachment_video_overlay cannot be bound.
   */
  @NonNull
  public final ImageView attachmentVideoOverlay;

  private IncludeAttachmentLayoutThumbnailBinding(@NonNull FrameLayout rootView, @NonNull ImageView attachmentImageView, @NonNull ImageView attachmentVideoOverlay) {
    this.rootView = rootView;
    this.attachmentImageView = attachmentImageView;
    this.attachmentVideoOverlay = attachmentVideoOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if given, is added to below only when the flag asks
    // for it.
    View root = inflater.inflate(R.layout.include_attachment_layout_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentLayoutThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // The main image is looked up before the overlay, so if both are missing the message names
    // attachment_image_view.
    missingId: {
      id = R.id.attachment_image_view;
      ImageView attachmentImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImageView == null) {
        break missingId;
      }

      id = R.id.attachment_video_overlay;
      ImageView attachmentVideoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (attachmentVideoOverlay == null) {
        break missingId;
      }

      // The root must be a FrameLayout, matching the private field, or this cast throws
      // ClassCastException.
      return new IncludeAttachmentLayoutThumbnailBinding((FrameLayout) rootView, attachmentImageView, attachmentVideoOverlay);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
