/*
 * Wraps an inflated list_item_report_expanded layout whose root is a LinearLayout. It binds no
 * child views, so the binding holds only that root. Both inflate overloads end in bind, which
 * casts the root, and getRoot hands it back.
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
 * Typed references to the views of list_item_report_expanded.
 */
public final class ListItemReportExpandedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ListItemReportExpandedBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReportExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReportExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build layout parameters. Attaching is left to addView
    // below, so root stays the inflated view rather than the parent. With attachToParent true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.list_item_report_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReportExpandedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ListItemReportExpandedBinding((LinearLayout) rootView);
  }
}
