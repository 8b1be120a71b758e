/*
 * Binds a test-group header row: a LinearLayout root with an arrow image and a title text. inflate
 * builds the tree and passes it to bind. bind fetches the arrow first, then the title, and creates
 * the binding only when both are present. Otherwise it throws a NullPointerException naming the
 * first child that could not be found.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of list_test_header_layout. Every child must exist, or bind throws.
 */
public final class ListTestHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView testGroupArrow;

  @NonNull
  public final TextView testGroupTitle;

  private ListTestHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView testGroupArrow, @NonNull TextView testGroupTitle) {
    this.rootView = rootView;
    this.testGroupArrow = testGroupArrow;
    this.testGroupTitle = testGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTestHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTestHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters. The explicit addView below attaches the row, and
    // it needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.list_test_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTestHeaderLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched, so a break leaves the missing child's ID here for the
    // message.
    int id;
    // Breaking out skips the return. A missing test_group_arrow stops the search before the title
    // is looked up.
    missingId: {
      id = R.id.test_group_arrow;
      ImageView testGroupArrow = ViewBindings.findChildViewById(rootView, id);
      if (testGroupArrow == null) {
        break missingId;
      }

      id = R.id.test_group_title;
      TextView testGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (testGroupTitle == null) {
        break missingId;
      }

      // Both views exist here; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ListTestHeaderLayoutBinding((LinearLayout) rootView, testGroupArrow, testGroupTitle);
    }
    // The exception text carries the resource name of the missing ID, such as one ending in
    // id/test_group_title when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
