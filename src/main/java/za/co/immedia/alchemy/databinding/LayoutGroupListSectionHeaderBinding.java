/*
 * Binds the layout_group_list_section_header layout, which has no child views to expose, so the
 * holder only keeps its LinearLayout root. Either inflate method builds the layout and hands it to
 * bind, which checks for null and wraps the root.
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

public final class LayoutGroupListSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutGroupListSectionHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters; attaching is manual, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_group_list_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupListSectionHeaderBinding bind(@NonNull View rootView) {
    // A null root fails fast with a NullPointerException whose message is "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookups are needed here, but the root must be a LinearLayout. A root of another
    // class throws a ClassCastException on this cast.
    return new LayoutGroupListSectionHeaderBinding((LinearLayout) rootView);
  }
}
