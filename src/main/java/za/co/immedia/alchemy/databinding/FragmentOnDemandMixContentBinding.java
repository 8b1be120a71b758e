/*
 * Holds typed references to the views of the fragment_on_demand_mix_content layout, whose root is
 * a ConstraintLayout. The layout has a search chip, an empty-state container and placeholder, a
 * feed list, a loading indicator, a tap-to-refresh view and a NestedScrollView. The inflate
 * overloads produce a root view and pass it to bind, which finds the seven children in declaration
 * order. The object is created only when all seven are present; otherwise a NullPointerException
 * names the first absent id. Because the constructor is private, every field of an instance refers
 * to a view that existed when bind ran.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;
import za.co.immedia.alchemy.ui.components.TapRefreshView;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

public final class FragmentOnDemandMixContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerListView feedRecyclerView;

  @NonNull
  public final LinearProgressIndicator loadingIndicator;

  @NonNull
  public final TapRefreshView refreshView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Only bind calls this, passing the seven views it has already checked for null.
   */
  private FragmentOnDemandMixContentBinding(@NonNull ConstraintLayout rootView, @NonNull Chip chipSearchText, @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView, @NonNull RecyclerListView feedRecyclerView, @NonNull LinearProgressIndicator loadingIndicator, @NonNull TapRefreshView refreshView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.chipSearchText = chipSearchText;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandMixContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandMixContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent to the inflater while passing false lets the root's layout params match
    // that parent without attaching it. The manual addView below then attaches it when asked, and
    // fails if parent is null.
    View root = inflater.inflate(R.layout.fragment_on_demand_mix_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandMixContentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps the one throw site shared by all seven lookups; id is updated
    // before each search so it always names the view that was not found.
    missingId: {
      id = R.id.chip_search_text;
      Chip chipSearchText = ViewBindings.findChildViewById(rootView, id);
      if (chipSearchText == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // findChildViewById returns its result cast to the declared type, so a view with this id but
      // a class other than RecyclerListView throws ClassCastException rather than being reported
      // as missing.
      id = R.id.feed_recycler_view;
      RecyclerListView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      TapRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with a different root type throws here
      // after all lookups have passed.
      return new FragmentOnDemandMixContentBinding((ConstraintLayout) rootView, chipSearchText, emptyContainer, emptyView, feedRecyclerView, loadingIndicator, refreshView, scrollView);
    }
    // Reached only through a break, so id is the first required view absent from the tree, for
    // example R.id.loading_indicator when the first four views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
