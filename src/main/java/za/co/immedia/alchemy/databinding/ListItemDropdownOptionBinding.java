/*
 * Binds the dropdown-option layout, a lone TextView, by casting the root and exposing that one
 * view as both getRoot and tvOption. The inflate overloads build the view from
 * R.layout.list_item_dropdown_option and route it through bind, attaching it to the parent only
 * when asked.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class ListItemDropdownOptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvOption;

  private ListItemDropdownOptionBinding(@NonNull TextView rootView, @NonNull TextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout_ attributes become
    // params for that parent. A later addView then needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.list_item_dropdown_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDropdownOptionBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this explicit check is what stops a binding from holding null
    // views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the option view itself, so a root of any other class throws ClassCastException
    // here.
    TextView tvOption = (TextView) rootView;

    return new ListItemDropdownOptionBinding((TextView) rootView, tvOption);
  }
}
