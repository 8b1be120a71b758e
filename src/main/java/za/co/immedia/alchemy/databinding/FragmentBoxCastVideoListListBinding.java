/*
 * Binds the fragment_box_cast_video_list_list layout: two RecyclerViews with their title
 * TextViews, a SwipeRefreshLayout, and an included sub-layout wrapped in its own
 * IncludeEmptyViewMemberApplicationBinding, all under a LinearLayout root. The inflate overloads
 * inflate the layout detached, optionally attach it, and call bind. bind resolves six ids in
 * alphabetical order and, for the included view, hands the found root to the nested binding's bind
 * before going on. The binding is built only when every lookup succeeds; otherwise a
 * NullPointerException names the first id that failed at this level.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class FragmentBoxCastVideoListListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * As with liveList, only the reference is held; bind sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView archivedList;

  @NonNull
  public final RecyclerView liveList;

  @NonNull
  public final TextView recyclerView1Title;

  @NonNull
  public final TextView recyclerView2Title;

  /**
   * Holds a nested binding rather than a View, so callers reach the included layout's children
   * through this field and its root through its getRoot.
   */
  @NonNull
  public final IncludeEmptyViewMemberApplicationBinding signInEmptyView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentBoxCastVideoListListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView archivedList, @NonNull RecyclerView liveList, @NonNull TextView recyclerView1Title, @NonNull TextView recyclerView2Title, @NonNull IncludeEmptyViewMemberApplicationBinding signInEmptyView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.archivedList = archivedList;
    this.liveList = liveList;
    this.recyclerView1Title = recyclerView1Title;
    this.recyclerView2Title = recyclerView2Title;
    this.signInEmptyView = signInEmptyView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBoxCastVideoListListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBoxCastVideoListListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.fragment_box_cast_video_list_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBoxCastVideoListListBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check leaves id holding the id that failed, for the message below.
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

      id = R.id.recycler_view1_title;
      TextView recyclerView1Title = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1Title == null) {
        break missingId;
      }

      id = R.id.recycler_view2_title;
      TextView recyclerView2Title = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2Title == null) {
        break missingId;
      }

      id = R.id.sign_in_empty_view;
      // The include is found as a plain View first, because only its presence under rootView is
      // checked here.
      View signInEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (signInEmptyView == null) {
        break missingId;
      }
      // Checking the included layout's own children is left to the nested bind. This call runs
      // before swipe_refresh_layout is looked up, so anything it throws ends binding before that
      // lookup.
      IncludeEmptyViewMemberApplicationBinding binding_signInEmptyView = IncludeEmptyViewMemberApplicationBinding.bind(signInEmptyView);

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all six lookups, and the nested bind, return normally. The root must be
      // a LinearLayout for the cast.
      return new FragmentBoxCastVideoListListBinding((LinearLayout) rootView, archivedList, liveList, recyclerView1Title, recyclerView2Title, binding_signInEmptyView, swipeRefreshLayout);
    }
    // Example: if sign_in_empty_view is absent, the four earlier lookups pass, id stays
    // R.id.sign_in_empty_view, the nested bind never runs, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
