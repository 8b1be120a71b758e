/*
 * Wraps the views of the fragment_forward_group layout: a text view and a recycler view under a
 * LinearLayout root. Callers get an instance from inflate, which builds the layout and hands it to
 * bind, or from bind alone on a view that is already inflated. bind looks up each child by id and
 * throws if one is absent, so a returned instance always holds non-null views.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentForwardGroupBinding implements ViewBinding {
  /**
   * Root of the layout, cast to LinearLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsView;

  @NonNull
  public final RecyclerView forwardRecyclerview;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FragmentForwardGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultsView, @NonNull RecyclerView forwardRecyclerview) {
    this.rootView = rootView;
    this.noResultsView = noResultsView;
    this.forwardRecyclerview = forwardRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params; the
    // view is added by hand next, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forward_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_results_view;
      TextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.forward_recyclerview;
      RecyclerView forwardRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (forwardRecyclerview == null) {
        break missingId;
      }

      return new FragmentForwardGroupBinding((LinearLayout) rootView, noResultsView, forwardRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
