/*
 * Wraps the item_service_dir_category layout, whose root is a RelativeLayout, in a holder for an
 * inner RelativeLayout, a background image, an icon image and a title. The inflate methods build
 * the layout and delegate to bind. bind checks the four children in order and throws, naming the
 * first missing id, if any is absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ItemServiceDirCategoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is a separate inner RelativeLayout found by id beneath the root. It is not the same
   * object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlytServiceDirCategoryRoot;

  @NonNull
  public final ImageView ivServiceDirCategoryBg;

  @NonNull
  public final ImageView ivServiceDirCategoryIcon;

  @NonNull
  public final TextView tvServiceDirCategoryTitle;

  private ItemServiceDirCategoryBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlytServiceDirCategoryRoot, @NonNull ImageView ivServiceDirCategoryBg, @NonNull ImageView ivServiceDirCategoryIcon, @NonNull TextView tvServiceDirCategoryTitle) {
    this.rootView = rootView;
    this.rlytServiceDirCategoryRoot = rlytServiceDirCategoryRoot;
    this.ivServiceDirCategoryBg = ivServiceDirCategoryBg;
    this.ivServiceDirCategoryIcon = ivServiceDirCategoryIcon;
    this.tvServiceDirCategoryTitle = tvServiceDirCategoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDirCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDirCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only added by hand when attachToParent is true. In that
    // case the parent must be non-null.
    View root = inflater.inflate(R.layout.item_service_dir_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDirCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search starts with the inner layout. Because id is updated before every lookup, a
      // failed step leaves that step's id in place for the error message.
      id = R.id.rlyt_service_dir_category_root;
      RelativeLayout rlytServiceDirCategoryRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlytServiceDirCategoryRoot == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_category_bg;
      ImageView ivServiceDirCategoryBg = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirCategoryBg == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_category_icon;
      ImageView ivServiceDirCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tv_service_dir_category_title;
      TextView tvServiceDirCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDirCategoryTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match the field type. A root of another class throws
      // a ClassCastException here.
      return new ItemServiceDirCategoryBinding((RelativeLayout) rootView, rlytServiceDirCategoryRoot, ivServiceDirCategoryBg, ivServiceDirCategoryIcon, tvServiceDirCategoryTitle);
    }
    // This line runs only after a break. It converts the stored id to its resource name so the
    // NullPointerException identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
