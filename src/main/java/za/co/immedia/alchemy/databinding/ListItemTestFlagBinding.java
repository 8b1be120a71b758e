/*
 * Binds a small flag row made of a LinearLayout root holding a colour indicator view and a text
 * view. inflate builds the tree and hands it to bind. bind finds both children by ID, first the
 * colour view, then the text, and builds the binding when both exist. If either lookup fails, bind
 * throws at once with that child's resource name.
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
 * Typed references to the views of list_item_test_flag. Every child must exist, or bind throws.
 */
public final class ListItemTestFlagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View testIndicatorColorView;

  @NonNull
  public final TextView testIndicatorTextView;

  private ListItemTestFlagBinding(@NonNull LinearLayout rootView, @NonNull View testIndicatorColorView, @NonNull TextView testIndicatorTextView) {
    this.rootView = rootView;
    this.testIndicatorColorView = testIndicatorColorView;
    this.testIndicatorTextView = testIndicatorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTestFlagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTestFlagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so root is the row itself. A true attachToParent then adds
    // it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.list_item_test_flag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTestFlagBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break happens it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.test_indicator_color_view;
      View testIndicatorColorView = ViewBindings.findChildViewById(rootView, id);
      if (testIndicatorColorView == null) {
        break missingId;
      }

      id = R.id.test_indicator_text_view;
      TextView testIndicatorTextView = ViewBindings.findChildViewById(rootView, id);
      if (testIndicatorTextView == null) {
        break missingId;
      }

      // Both children were found; the root is cast to LinearLayout and throws ClassCastException
      // if it is another type.
      return new ListItemTestFlagBinding((LinearLayout) rootView, testIndicatorColorView, testIndicatorTextView);
    }
    // If test_indicator_color_view is absent, the first lookup breaks with id still at that ID,
    // and the message names it. The text view is then never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
