/*
 * Gives typed access to the fragment_report_listing layout, a LinearLayout with a smooth progress
 * bar, a SwipeRefreshLayout, a RecyclerView, two included sub-layouts and a FrameLayout container.
 * Both inflate overloads pass the inflated root to bind, which looks up the six children in order.
 * Each included view is wrapped at once in its own binding class through that class's bind method.
 * The outer object is built only when every lookup and both nested binds succeed; the first
 * missing id causes a throw that names it.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of fragment_report_listing. Every child must exist, or bind throws.
 */
public final class FragmentReportListingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmoothProgressBar fragmentReportsListingSmoothProgress;

  @NonNull
  public final SwipeRefreshLayout fragmentReportsSwipeToRefresh;

  @NonNull
  public final RecyclerView idReportsListView;

  @NonNull
  public final IncludeReportEmptyViewBinding includeEmptyViewContainer;

  @NonNull
  public final IncludeReportLoginViewBinding includeUserLoginViewContainer;

  @NonNull
  public final FrameLayout recentReportsRecyclerViewContainer;

  /**
   * Takes the two included sections as their own binding objects rather than bare views; only bind
   * calls this.
   */
  private FragmentReportListingBinding(@NonNull LinearLayout rootView,
      @NonNull SmoothProgressBar fragmentReportsListingSmoothProgress,
      @NonNull SwipeRefreshLayout fragmentReportsSwipeToRefresh,
      @NonNull RecyclerView idReportsListView,
      @NonNull IncludeReportEmptyViewBinding includeEmptyViewContainer,
      @NonNull IncludeReportLoginViewBinding includeUserLoginViewContainer,
      @NonNull FrameLayout recentReportsRecyclerViewContainer) {
    this.rootView = rootView;
    this.fragmentReportsListingSmoothProgress = fragmentReportsListingSmoothProgress;
    this.fragmentReportsSwipeToRefresh = fragmentReportsSwipeToRefresh;
    this.idReportsListView = idReportsListView;
    this.includeEmptyViewContainer = includeEmptyViewContainer;
    this.includeUserLoginViewContainer = includeUserLoginViewContainer;
    this.recentReportsRecyclerViewContainer = recentReportsRecyclerViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params; the root is attached below, and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportListingBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks to the throw with id set to it; the nested binds run inside this
    // block, so anything they throw stops the search before the later lookups.
    missingId: {
      id = R.id.fragment_reports_listing_smooth_progress;
      SmoothProgressBar fragmentReportsListingSmoothProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportsListingSmoothProgress == null) {
        break missingId;
      }

      id = R.id.fragment_reports_swipe_to_refresh;
      SwipeRefreshLayout fragmentReportsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReportsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.id_reports_list_view;
      RecyclerView idReportsListView = ViewBindings.findChildViewById(rootView, id);
      if (idReportsListView == null) {
        break missingId;
      }

      // The include is first found as a plain View by its include id, then passed to its own
      // binding class.
      id = R.id.include_empty_view_container;
      View includeEmptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeEmptyViewContainer == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates as it is, so the missing-id message below
      // does not cover views inside the included layout.
      IncludeReportEmptyViewBinding binding_includeEmptyViewContainer = IncludeReportEmptyViewBinding.bind(includeEmptyViewContainer);

      id = R.id.include_user_login_view_container;
      View includeUserLoginViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeUserLoginViewContainer == null) {
        break missingId;
      }
      // Runs only after the empty-view include has bound successfully, so a failure there is
      // reported before this include is examined.
      IncludeReportLoginViewBinding binding_includeUserLoginViewContainer = IncludeReportLoginViewBinding.bind(includeUserLoginViewContainer);

      id = R.id.recent_reports_recycler_view_container;
      FrameLayout recentReportsRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentReportsRecyclerViewContainer == null) {
        break missingId;
      }

      // Stores the nested binding objects, not the raw include views, and casts the root to
      // LinearLayout, which throws for any other root type.
      return new FragmentReportListingBinding((LinearLayout) rootView, fragmentReportsListingSmoothProgress, fragmentReportsSwipeToRefresh, idReportsListView, binding_includeEmptyViewContainer, binding_includeUserLoginViewContainer, recentReportsRecyclerViewContainer);
    }
    // id is the outer lookup that failed, for example R.id.recent_reports_recycler_view_container
    // when only the final FrameLayout is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
