/*
 * Inflates news_detail_widget_youtube and binds an ImageView, ivYoutubePlayerView, and a
 * FrameLayout, rlYoutubeVideo, under a LinearLayout root. bind checks the ImageView first and the
 * FrameLayout second, and throws naming the first one missing.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetYoutubeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivYoutubePlayerView;

  @NonNull
  public final FrameLayout rlYoutubeVideo;

  private NewsDetailWidgetYoutubeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivYoutubePlayerView, @NonNull FrameLayout rlYoutubeVideo) {
    this.rootView = rootView;
    this.ivYoutubePlayerView = ivYoutubePlayerView;
    this.rlYoutubeVideo = rlYoutubeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetYoutubeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attaching happens below only when
    // requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_youtube, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetYoutubeBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups write the same id variable. If both views are absent, ivYoutubePlayerView is
    // reported because it is searched first.
    missingId: {
      id = R.id.ivYoutubePlayerView;
      ImageView ivYoutubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutubePlayerView == null) {
        break missingId;
      }

      id = R.id.rlYoutubeVideo;
      // The assignment casts the found view to FrameLayout, so a view of another class under this
      // id throws ClassCastException rather than breaking.
      FrameLayout rlYoutubeVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlYoutubeVideo == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException.
      return new NewsDetailWidgetYoutubeBinding((LinearLayout) rootView, ivYoutubePlayerView, rlYoutubeVideo);
    }
    // Reached only after a break; the failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
