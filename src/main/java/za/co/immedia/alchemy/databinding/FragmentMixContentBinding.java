/*
 * Wraps the fragment_mix_content layout so callers get typed, non-null references to fifteen named
 * child views and to the FrameLayout root. inflate builds the view tree from that layout and hands
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when every lookup succeeds. The first missing id stops the lookups and is reported by resource
 * name in a NullPointerException, so a returned instance never holds a null view.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

/**
 * Instances come only from bind, because the constructor is private; every field is final, so the
 * views a binding holds never change after it is built.
 */
public final class FragmentMixContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is typed as FrameLayout because bind casts the
   * root view to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RecyclerListView feedRecyclerView;

  @NonNull
  public final RecyclerListView feedTagRecyclerView;

  @NonNull
  public final LinearProgressIndicator loadingIndicator;

  @NonNull
  public final TextView pullToRefreshTextView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout signInEmptyView;

  @NonNull
  public final ImageView statusIconImageView;

  @NonNull
  public final RecyclerListView trendTagRecyclerView;

  @NonNull
  public final TextView trendingHeader;

  @NonNull
  public final RecyclerListView trendingRecyclerView;

  /**
   * Stores views that bind has already checked; it does no checks of its own, so the non-null
   * guarantee rests on bind being its only caller.
   */
  private FragmentMixContentBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout emptyContainer,
      @NonNull PlaceholderView emptyView, @NonNull TextView errorTextView,
      @NonNull RecyclerListView feedRecyclerView, @NonNull RecyclerListView feedTagRecyclerView,
      @NonNull LinearProgressIndicator loadingIndicator, @NonNull TextView pullToRefreshTextView,
      @NonNull SwipeRefreshLayout refreshView, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout signInEmptyView, @NonNull ImageView statusIconImageView,
      @NonNull RecyclerListView trendTagRecyclerView, @NonNull TextView trendingHeader,
      @NonNull RecyclerListView trendingRecyclerView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.errorTextView = errorTextView;
    this.feedRecyclerView = feedRecyclerView;
    this.feedTagRecyclerView = feedTagRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.pullToRefreshTextView = pullToRefreshTextView;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.signInEmptyView = signInEmptyView;
    this.statusIconImageView = statusIconImageView;
    this.trendTagRecyclerView = trendTagRecyclerView;
    this.trendingHeader = trendingHeader;
    this.trendingRecyclerView = trendingRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attach, so the inflater has no parent ViewGroup from which to
   * build the root's layout parameters.
   */
  @NonNull
  public static FragmentMixContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that match its type;
    // attaching is done by hand below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_mix_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixContentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it names exactly the view that
    // was not found.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, and reaching the
    // return means all fifteen views were found.
    missingId: {
      id = R.id.action_button;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent; the result is cast to the declared type, so a view of another class with this id
      // throws ClassCastException instead of breaking out.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Ids such as empty_container also appear in other bindings because R.id constants are
      // app-wide; each lookup here searches only under this rootView.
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

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.feed_recycler_view;
      RecyclerListView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.feed_tag_recycler_view;
      RecyclerListView feedTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      LinearProgressIndicator loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text_view;
      TextView pullToRefreshTextView = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshTextView == null) {
        break missingId;
      }

      id = R.id.refresh_view;
      SwipeRefreshLayout refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sign_in_empty_view;
      FrameLayout signInEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (signInEmptyView == null) {
        break missingId;
      }

      id = R.id.status_icon_image_view;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      id = R.id.trend_tag_recycler_view;
      RecyclerListView trendTagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trendTagRecyclerView == null) {
        break missingId;
      }

      id = R.id.trending_header;
      TextView trendingHeader = ViewBindings.findChildViewById(rootView, id);
      if (trendingHeader == null) {
        break missingId;
      }

      id = R.id.trending_recycler_view;
      RecyclerListView trendingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trendingRecyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing bind a root of any other class throws
      // ClassCastException here even after every child was found.
      return new FragmentMixContentBinding((FrameLayout) rootView, actionButton, emptyContainer,
          emptyView, errorTextView, feedRecyclerView, feedTagRecyclerView, loadingIndicator,
          pullToRefreshTextView, refreshView, scrollView, signInEmptyView, statusIconImageView,
          trendTagRecyclerView, trendingHeader, trendingRecyclerView);
    }
    // Reached only through a break. getResourceName turns the int id into its full name; for
    // example, a missing action button gives a name ending in id/action_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the readable resource name rather than the raw integer, which makes the
    // failing view easy to locate in the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
