/*
 * Binds the fragment_on_demand_audio_video_list layout to a RelativeLayout root and twelve
 * required child views. Among them are two RecyclerListView lists, a SwipeRefreshLayout, a
 * NestedScrollView, a LinearProgressIndicator, two TextViews, an ImageView, a MaterialButton and
 * two FrameLayouts. inflate builds the tree from the layout and passes its root to bind. bind
 * looks up each id in a set order and either returns a binding with every field filled or throws a
 * NullPointerException naming the first id it could not find.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
 * Shares most of its ids with FragmentMixContentBinding but has none of that binding's sign-in and
 * trending views, and it adds emptyViewMember. Fields are public final and fixed once bind
 * returns.
 */
public final class FragmentOnDemandAudioVideoListBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root view to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final FrameLayout emptyViewMember;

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
  public final ImageView statusIconImageView;

  /**
   * Receives views that bind has already found; there is no other way to construct an instance.
   */
  private FragmentOnDemandAudioVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout emptyContainer,
      @NonNull PlaceholderView emptyView, @NonNull FrameLayout emptyViewMember,
      @NonNull TextView errorTextView, @NonNull RecyclerListView feedRecyclerView,
      @NonNull RecyclerListView feedTagRecyclerView, @NonNull LinearProgressIndicator loadingIndicator,
      @NonNull TextView pullToRefreshTextView, @NonNull SwipeRefreshLayout refreshView,
      @NonNull NestedScrollView scrollView, @NonNull ImageView statusIconImageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.emptyViewMember = emptyViewMember;
    this.errorTextView = errorTextView;
    this.feedRecyclerView = feedRecyclerView;
    this.feedTagRecyclerView = feedTagRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.pullToRefreshTextView = pullToRefreshTextView;
    this.refreshView = refreshView;
    this.scrollView = scrollView;
    this.statusIconImageView = statusIconImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with a null parent, so the root gets no layout
   * parameters from a parent.
   */
  @NonNull
  public static FragmentOnDemandAudioVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandAudioVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent serves only to build layout parameters;
    // attaching is handled on the next lines.
    View root = inflater.inflate(R.layout.fragment_on_demand_audio_video_list, parent, false);
    // A null parent with attachToParent true throws when addView is called, so callers asking to
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandAudioVideoListBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a break happens it still holds the id that failed.
    int id;
    // Labeled block: every null result breaks out to the error path, and only a full pass of
    // twelve successes reaches the return.
    missingId: {
      id = R.id.action_button;
      // A null result means the id is not found under rootView; a view with this id but another
      // class throws ClassCastException on assignment instead.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      // Checked right after empty_view, so if both are missing the error names empty_view and
      // never reaches this one.
      id = R.id.empty_view_member;
      FrameLayout emptyViewMember = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewMember == null) {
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

      id = R.id.status_icon_image_view;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout, even though
      // every child lookup succeeded.
      return new FragmentOnDemandAudioVideoListBinding((RelativeLayout) rootView, actionButton,
          emptyContainer, emptyView, emptyViewMember, errorTextView, feedRecyclerView,
          feedTagRecyclerView, loadingIndicator, pullToRefreshTextView, refreshView, scrollView,
          statusIconImageView);
    }
    // Reached only through a break; getResourceName turns the failing int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
