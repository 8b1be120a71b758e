/*
 * Binds the activity_box_cast_video_list layout: a LinearLayout root with live and archived lists,
 * a swipe refresh layout, a toolbar and an included empty view that gets its own nested binding.
 * inflate loads the layout and hands it to bind, which looks up each child by id in order. The
 * binding is built only when all five are found.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivityBoxCastVideoListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView archivedList;

  @NonNull
  public final RecyclerView liveList;

  /**
   * Nested binding for the included empty view; that layout's views are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final IncludeEmptyViewMemberApplicationBinding signInEmptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private ActivityBoxCastVideoListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView archivedList, @NonNull RecyclerView liveList, @NonNull IncludeEmptyViewMemberApplicationBinding signInEmptyView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.archivedList = archivedList;
    this.liveList = liveList;
    this.signInEmptyView = signInEmptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBoxCastVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBoxCastVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added to the parent afterwards, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_box_cast_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBoxCastVideoListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.archived_list;
      RecyclerView archivedList = ViewBindings.findChildViewById(rootView, id);
      if (archivedList == null) {
        break missingId;
      }

      id = R.id.live_list;
      RecyclerView liveList = ViewBindings.findChildViewById(rootView, id);
      if (liveList == null) {
        break missingId;
      }

      id = R.id.sign_in_empty_view;
      // The include is found first as a plain View, then wrapped by the nested binding's bind.
      // That bind runs its own required-view checks and can throw with an id from the included
      // layout instead.
      View signInEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (signInEmptyView == null) {
        break missingId;
      }
      IncludeEmptyViewMemberApplicationBinding binding_signInEmptyView = IncludeEmptyViewMemberApplicationBinding.bind(signInEmptyView);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityBoxCastVideoListBinding((LinearLayout) rootView, archivedList, liveList, binding_signInEmptyView, swipeRefreshLayout, toolbar);
    }
    // Reached only by a break, when id holds the first missing view in the order archived_list,
    // live_list, sign_in_empty_view, swipe_refresh_layout, toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
