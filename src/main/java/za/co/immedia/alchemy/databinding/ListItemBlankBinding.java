/*
 * Wraps the root of the list_item_blank layout, which exposes no child views. The inflate methods
 * build the layout and pass it to bind. bind only checks for null and casts the root.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of list_item_blank.
 */
public final class ListItemBlankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemBlankBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand when requested. That path needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.list_item_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBlankBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView", so no
    // holder with a null root is built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast requires the layout's top element to be a LinearLayout, and any other class throws
    // a ClassCastException here.
    return new ListItemBlankBinding((LinearLayout) rootView);
  }
}
