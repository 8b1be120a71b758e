/*
 * Inflates fragment_cosmos_news_list and binds its LinearLayout root to six children: a Chip, a
 * FrameLayout, a PlaceholderView, a RecyclerView, a ProgressBar and a SwipeRefreshLayout. Callers
 * get an instance from either inflate overload, which inflates and then calls bind, or from bind
 * directly. bind checks each child in a fixed sequence. Either all fields are filled and the
 * object is returned, or a NullPointerException names the first missing id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentCosmosNewsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Private, so construction happens only through bind, after all six lookups have returned
   * non-null views.
   */
  private FragmentCosmosNewsListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipSearchText, @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView, @NonNull RecyclerView feedRecyclerView, @NonNull ProgressBar loadingIndicator, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.chipSearchText = chipSearchText;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.feedRecyclerView = feedRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCosmosNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper layout params without adding it.
    // Adding happens below only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cosmos_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosNewsListBinding bind(@NonNull View rootView) {
    int id;
    // The ids in this layout are written in camelCase, so each R.id constant matches its field
    // name exactly.
    missingId: {
      id = R.id.chipSearchText;
      // If the view under this id is not a Chip, the implicit cast on assignment throws
      // ClassCastException instead of producing null.
      Chip chipSearchText = ViewBindings.findChildViewById(rootView, id);
      if (chipSearchText == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // The found view must be a PlaceholderView or a subclass of it. A plain view under emptyView
      // fails the cast here.
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.feedRecyclerView;
      RecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, otherwise ClassCastException.
      return new FragmentCosmosNewsListBinding((LinearLayout) rootView, chipSearchText, emptyContainer, emptyView, feedRecyclerView, loadingIndicator, swipeRefresh);
    }
    // Example: if loadingIndicator is missing, the four views found before it are dropped, and the
    // message ends in id/loadingIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
