/*
 * Binds the fragment_now_playing layout: a LinearLayout root with two header text views and an
 * image view. inflate creates the layout and calls bind; bind finds header_description_text_view,
 * header_title_text_view and iv_play_back_image in that order and throws on the first one absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class FragmentNowPlayingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Checked first in bind, before the title view, so the description id is the one reported if
   * both are missing.
   */
  @NonNull
  public final TextView headerDescriptionTextView;

  @NonNull
  public final TextView headerTitleTextView;

  /**
   * Bound from iv_play_back_image, the last lookup; when it fails, the two text views already
   * found are dropped and no instance is made.
   */
  @NonNull
  public final ImageView ivPlayBackImage;

  private FragmentNowPlayingBinding(@NonNull LinearLayout rootView, @NonNull TextView headerDescriptionTextView, @NonNull TextView headerTitleTextView, @NonNull ImageView ivPlayBackImage) {
    this.rootView = rootView;
    this.headerDescriptionTextView = headerDescriptionTextView;
    this.headerTitleTextView = headerTitleTextView;
    this.ivPlayBackImage = ivPlayBackImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNowPlayingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_now_playing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Even when attachToParent is true, bind receives the inflated root, not parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNowPlayingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_description_text_view;
      TextView headerDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.iv_play_back_image;
      ImageView ivPlayBackImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBackImage == null) {
        break missingId;
      }

      // The LinearLayout cast requires the layout's top element to be a LinearLayout or a
      // subclass.
      return new FragmentNowPlayingBinding((LinearLayout) rootView, headerDescriptionTextView, headerTitleTextView, ivPlayBackImage);
    }
    // getResourceName turns the int id back into its package:type/entry name so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
