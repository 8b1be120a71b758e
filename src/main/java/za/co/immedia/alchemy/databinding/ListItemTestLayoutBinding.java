/*
 * Binds a result row whose LinearLayout root holds a flag indicator view and three text views for
 * a name, a range and a result. inflate creates the view tree and passes it to bind. bind looks up
 * the four children in order and stops at the first one that is absent. On success the views go to
 * the private constructor. Otherwise a NullPointerException names the missing resource.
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
 * Typed references to the views of list_item_test_layout. Every child must exist, or bind throws.
 */
public final class ListItemTestLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class under test_flag_indicator_view is accepted without a
   * cast failure.
   */
  @NonNull
  public final View testFlagIndicatorView;

  @NonNull
  public final TextView testResultName;

  @NonNull
  public final TextView testResultRangeText;

  @NonNull
  public final TextView testResultText;

  private ListItemTestLayoutBinding(@NonNull LinearLayout rootView, @NonNull View testFlagIndicatorView, @NonNull TextView testResultName, @NonNull TextView testResultRangeText, @NonNull TextView testResultText) {
    this.rootView = rootView;
    this.testFlagIndicatorView = testFlagIndicatorView;
    this.testResultName = testResultName;
    this.testResultRangeText = testResultRangeText;
    this.testResultText = testResultText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned root as the row, not the parent. Attaching by hand
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTestLayoutBinding bind(@NonNull View rootView) {
    // Written before every lookup; after a break it identifies the child that returned null.
    int id;
    // Each break skips the return. For example, if test_result_range_text is missing, two lookups
    // succeed, the third sets id to R.id.test_result_range_text, and control falls to the throw.
    missingId: {
      id = R.id.test_flag_indicator_view;
      View testFlagIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (testFlagIndicatorView == null) {
        break missingId;
      }

      id = R.id.test_result_name;
      TextView testResultName = ViewBindings.findChildViewById(rootView, id);
      if (testResultName == null) {
        break missingId;
      }

      id = R.id.test_result_range_text;
      TextView testResultRangeText = ViewBindings.findChildViewById(rootView, id);
      if (testResultRangeText == null) {
        break missingId;
      }

      id = R.id.test_result_text;
      TextView testResultText = ViewBindings.findChildViewById(rootView, id);
      if (testResultText == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout at the top of the layout; any other root type throws
      // ClassCastException.
      return new ListItemTestLayoutBinding((LinearLayout) rootView, testFlagIndicatorView, testResultName, testResultRangeText, testResultText);
    }
    // Converts the saved ID to its resource name so the exception states which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
