/*
 * Inflates news_detail_widget_image and binds six children under a FrameLayout root: a
 * LinearLayout info panel, three image views and two text views. Every inflate call passes through
 * bind, which looks up each child in a fixed order. It then either returns a binding with all six
 * fields set or throws, naming the first id it could not find.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout clImageInfo;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivDescriptionClose;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final TextView tvNewsImageDesc;

  @NonNull
  public final TextView tvNewsImageSourceName;

  /**
   * Reachable only from bind, after all six lookups have returned non-null views.
   */
  private NewsDetailWidgetImageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clImageInfo, @NonNull ImageView ivDescription, @NonNull ImageView ivDescriptionClose, @NonNull ImageView ivNewsThumb, @NonNull TextView tvNewsImageDesc, @NonNull TextView tvNewsImageSourceName) {
    this.rootView = rootView;
    this.clImageInfo = clImageInfo;
    this.ivDescription = ivDescription;
    this.ivDescriptionClose = ivDescriptionClose;
    this.ivNewsThumb = ivNewsThumb;
    this.tvNewsImageDesc = tvNewsImageDesc;
    this.tvNewsImageSourceName = tvNewsImageSourceName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params;
    // addView then attaches it only on request, and parent must be non-null for that.
    View root = inflater.inflate(R.layout.news_detail_widget_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetImageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the single exit for failed lookups. A break skips the constructor
    // call, while id still holds the value that was just searched.
    missingId: {
      id = R.id.clImageInfo;
      LinearLayout clImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (clImageInfo == null) {
        break missingId;
      }

      id = R.id.ivDescription;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.ivDescriptionClose;
      ImageView ivDescriptionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionClose == null) {
        break missingId;
      }

      id = R.id.ivNewsThumb;
      ImageView ivNewsThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsThumb == null) {
        break missingId;
      }

      id = R.id.tvNewsImageDesc;
      TextView tvNewsImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsImageDesc == null) {
        break missingId;
      }

      id = R.id.tvNewsImageSourceName;
      TextView tvNewsImageSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsImageSourceName == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type makes this cast throw
      // ClassCastException.
      return new NewsDetailWidgetImageBinding((FrameLayout) rootView, clImageInfo, ivDescription, ivDescriptionClose, ivNewsThumb, tvNewsImageDesc, tvNewsImageSourceName);
    }
    // Reached only after a break. With clImageInfo present but ivDescription absent, the message
    // carries ivDescription's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
