/*
 * Binds the layout_group_list_section_empty_header layout, which exposes no child views, so the
 * holder only carries its root. The inflate methods build the layout and pass its root to bind,
 * which wraps any View without a lookup.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class LayoutGroupListSectionEmptyHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private LayoutGroupListSectionEmptyHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupListSectionEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupListSectionEmptyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to the parent by hand when attachToParent is true,
    // so that case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_group_list_section_empty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupListSectionEmptyHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView", before any
    // holder is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The field type is plain View, so a root of any view class is accepted and no
    // ClassCastException can arise here.
    return new LayoutGroupListSectionEmptyHeaderBinding((View) rootView);
  }
}
