/*
 * Binds a featured news card: a LinearLayout root with three ImageViews (lock, thumbnail, video
 * icon) and two TextViews (category, title). inflate produces the view tree and passes it to bind,
 * which resolves the five IDs in order and constructs the binding only when all of them exist. The
 * binding only exposes the views; it sets no images, text or visibility itself.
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

public final class CosmosFeaturedNewsCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLockIcon;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final ImageView ivVideoIcon;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvNewsTitle;

  private CosmosFeaturedNewsCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLockIcon, @NonNull ImageView ivNewsThumb, @NonNull ImageView ivVideoIcon, @NonNull TextView tvCategory, @NonNull TextView tvNewsTitle) {
    this.rootView = rootView;
    this.ivLockIcon = ivLockIcon;
    this.ivNewsThumb = ivNewsThumb;
    this.ivVideoIcon = ivVideoIcon;
    this.tvCategory = tvCategory;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CosmosFeaturedNewsCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the card's root is returned detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CosmosFeaturedNewsCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout parameters during inflation; it receives the card
    // through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.cosmos_featured_news_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CosmosFeaturedNewsCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run lock, thumbnail, video icon, category, title; if both ivNewsThumb and
      // tvNewsTitle are missing, the message names ivNewsThumb.
      id = R.id.ivLockIcon;
      ImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.ivNewsThumb;
      ImageView ivNewsThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsThumb == null) {
        break missingId;
      }

      id = R.id.ivVideoIcon;
      ImageView ivVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoIcon == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element; any other type throws
      // ClassCastException.
      return new CosmosFeaturedNewsCardItemBinding((LinearLayout) rootView, ivLockIcon, ivNewsThumb, ivVideoIcon, tvCategory, tvNewsTitle);
    }
    // After a break, id is the first ID that was not found, and getResourceName turns it into its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
