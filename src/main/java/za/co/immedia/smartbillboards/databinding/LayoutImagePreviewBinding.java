/*
 * Binds the layout_image_preview layout: a LinearLayout root with a Toolbar and a BigImageView.
 * Calling inflate or bind yields one object that keeps the root and both children, each found once
 * by id, so the code using it reaches them through fields. getRoot returns the LinearLayout, which
 * is the view to show.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.piasy.biv.view.BigImageView;
import za.co.immedia.smartbillboards.R;

public final class LayoutImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityChatPreviewToolbar;

  @NonNull
  public final BigImageView activityImagePreviewBigImagePreview;

  private LayoutImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityChatPreviewToolbar, @NonNull BigImageView activityImagePreviewBigImagePreview) {
    this.rootView = rootView;
    this.activityChatPreviewToolbar = activityChatPreviewToolbar;
    this.activityImagePreviewBigImagePreview = activityImagePreviewBigImagePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // The toolbar is looked up first, then the image view. A null from either leaves the block
    // with id still set to that view's id, and the code after the block throws with its resource
    // name.
    missingId: {
      id = R.id.activity_chat_preview_toolbar;
      Toolbar activityChatPreviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityChatPreviewToolbar == null) {
        break missingId;
      }

      id = R.id.activity_image_preview_big_image_preview;
      BigImageView activityImagePreviewBigImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (activityImagePreviewBigImagePreview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LayoutImagePreviewBinding((LinearLayout) rootView, activityChatPreviewToolbar, activityImagePreviewBigImagePreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
