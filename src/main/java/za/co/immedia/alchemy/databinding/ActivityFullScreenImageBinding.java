/*
 * Binds the full screen image viewer, giving callers typed fields for its zoomable TouchImageView
 * and the attachment caption text beneath a ConstraintLayout root. Both inflate overloads build
 * the tree from R.layout.activity_full_screen_image and hand the root to bind. Bind resolves both
 * children by id, in order, and throws naming the first one missing.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.utils.ui.TouchImageView;

public final class ActivityFullScreenImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TouchImageView fullScreenImageView;

  @NonNull
  public final TextView attachmentText;

  private ActivityFullScreenImageBinding(@NonNull ConstraintLayout rootView, @NonNull TouchImageView fullScreenImageView, @NonNull TextView attachmentText) {
    this.rootView = rootView;
    this.fullScreenImageView = fullScreenImageView;
    this.attachmentText = attachmentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below when requested, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_full_screen_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if fullScreenImageView is absent the message names it and
    // attachment_text is never searched. If the image view is present and the caption is absent,
    // attachment_text is named instead.
    missingId: {
      id = R.id.fullScreenImageView;
      TouchImageView fullScreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenImageView == null) {
        break missingId;
      }

      id = R.id.attachment_text;
      TextView attachmentText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, and it runs only
      // after both lookups succeed.
      return new ActivityFullScreenImageBinding((ConstraintLayout) rootView, fullScreenImageView, attachmentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
