/*
 * Wraps the root of the news_detail_widget_hr layout; no child views are bound, so getRoot is all
 * the binding exposes.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetHrBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NewsDetailWidgetHrBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetHrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent without attaching; the view is added only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_hr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetHrBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this explicit test turns a null root into a
    // NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new NewsDetailWidgetHrBinding((View) rootView);
  }
}
