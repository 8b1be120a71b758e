/*
 * Inflates fragment_competition and binds its FrameLayout root to four children: a
 * SwipeRefreshLayout, a RecyclerView, a TextView and a ProgressBar. An instance comes either from
 * an inflate overload, which inflates and then hands the root to bind, or from calling bind on a
 * view that is already inflated. bind looks the children up in a fixed order and either returns a
 * fully populated object or throws. Once construction succeeds, every public field is non-null.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentCompetitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout competitionSwipeRefresh;

  @NonNull
  public final RecyclerView competitionRecycler;

  @NonNull
  public final TextView competitionEmptyText;

  @NonNull
  public final ProgressBar competitionPagingLoader;

  /**
   * Private, so instances are created only in bind, after each child has passed its null check.
   */
  private FragmentCompetitionBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout competitionSwipeRefresh, @NonNull RecyclerView competitionRecycler, @NonNull TextView competitionEmptyText, @NonNull ProgressBar competitionPagingLoader) {
    this.rootView = rootView;
    this.competitionSwipeRefresh = competitionSwipeRefresh;
    this.competitionRecycler = competitionRecycler;
    this.competitionEmptyText = competitionEmptyText;
    this.competitionPagingLoader = competitionPagingLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens separately. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompetitionBinding bind(@NonNull View rootView) {
    // Each step assigns id before searching, so after any break the variable names the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.competition_swipe_refresh;
      // findChildViewById searches beneath rootView. If a view with this id exists but is not a
      // SwipeRefreshLayout, the implicit cast on assignment throws ClassCastException rather than
      // reaching the null check.
      SwipeRefreshLayout competitionSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (competitionSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.competition_recycler;
      RecyclerView competitionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (competitionRecycler == null) {
        break missingId;
      }

      id = R.id.competition_empty_text;
      TextView competitionEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (competitionEmptyText == null) {
        break missingId;
      }

      id = R.id.competition_paging_loader;
      ProgressBar competitionPagingLoader = ViewBindings.findChildViewById(rootView, id);
      if (competitionPagingLoader == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentCompetitionBinding((FrameLayout) rootView, competitionSwipeRefresh, competitionRecycler, competitionEmptyText, competitionPagingLoader);
    }
    // Example: if competition_recycler is absent, the SwipeRefreshLayout already found is
    // discarded, and getResourceName yields za.co.immedia.alchemy:id/competition_recycler for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
