/*
 * Binds a bottom-sheet layout that pairs a close ImageView with a RecyclerView under a
 * LinearLayout root. inflate creates the tree and passes it to bind. bind requires both IDs and
 * throws, naming the first missing one; otherwise it wraps the views in a binding whose fields are
 * non-null.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class BottomsheetRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView rvNewsSection;

  private BottomsheetRecyclerviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull RecyclerView rvNewsSection) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rvNewsSection = rvNewsSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the addView below does that when asked, and it needs the parent to
    // be non-null.
    View root = inflater.inflate(R.layout.bottomsheet_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // closeButton has the same ID name as in the article-appearance sheet, but this lookup
      // searches only this root's subtree, so the two layouts do not interfere.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rvNewsSection;
      RecyclerView rvNewsSection = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsSection == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new BottomsheetRecyclerviewBinding((LinearLayout) rootView, closeButton, rvNewsSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
