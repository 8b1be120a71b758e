/*
 * Binds the activity_box_cast_player layout, a FrameLayout root holding a BoxCastVideoView and a
 * close button, through inflate, bind and the private constructor. bind checks the video view
 * first, then the close button, and throws a NullPointerException naming the first id it cannot
 * find.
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
import com.boxcast.android.BoxCastVideoView;

import za.co.immedia.alchemy.R;

public final class ActivityBoxCastPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BoxCastVideoView boxcastVideoView;

  @NonNull
  public final ImageView closeButton;

  private ActivityBoxCastPlayerBinding(@NonNull FrameLayout rootView, @NonNull BoxCastVideoView boxcastVideoView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.boxcastVideoView = boxcastVideoView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxCastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxCastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; it is added to the parent by hand, so a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_box_cast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxCastPlayerBinding bind(@NonNull View rootView) {
    // id holds the id of the current lookup, so after the break it names the missing view for the
    // error message below.
    int id;
    missingId: {
      id = R.id.boxcast_video_view;
      BoxCastVideoView boxcastVideoView = ViewBindings.findChildViewById(rootView, id);
      if (boxcastVideoView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ActivityBoxCastPlayerBinding((FrameLayout) rootView, boxcastVideoView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
