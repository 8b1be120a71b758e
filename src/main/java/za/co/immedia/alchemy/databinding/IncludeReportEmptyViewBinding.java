/*
 * Exposes the include_report_empty_view layout's LinearLayout root and its single text view. Both
 * inflate overloads pass the inflated root to bind, which either returns a complete binding or
 * throws.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of include_report_empty_view. Every child must exist, or bind throws.
 */
public final class IncludeReportEmptyViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; set once in the constructor and not changed afterwards.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentEmptyViewTextView;

  private IncludeReportEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView fragmentEmptyViewTextView) {
    this.rootView = rootView;
    this.fragmentEmptyViewTextView = fragmentEmptyViewTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReportEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReportEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step below, so root remains
    // the layout root.
    View root = inflater.inflate(R.layout.include_report_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReportEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes to the error path with id still
    // naming the text view.
    missingId: {
      id = R.id.fragment_empty_view_text_view;
      TextView fragmentEmptyViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmptyViewTextView == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException here.
      return new IncludeReportEmptyViewBinding((LinearLayout) rootView, fragmentEmptyViewTextView);
    }
    // The text view's id is resolved to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
