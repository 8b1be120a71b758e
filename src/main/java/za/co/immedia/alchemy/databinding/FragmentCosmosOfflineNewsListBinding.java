/*
 * Inflates fragment_cosmos_offline_news_list and binds its FrameLayout root to a PlaceholderView
 * and a RecyclerView. Both inflate paths end in bind, which looks up emptyView first and then
 * recyclerView. bind returns an instance only when both are present. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentCosmosOfflineNewsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Reached only from bind, so both child fields are non-null in every instance.
   */
  private FragmentCosmosOfflineNewsListBinding(@NonNull FrameLayout rootView, @NonNull PlaceholderView emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCosmosOfflineNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosOfflineNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView. Otherwise parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.fragment_cosmos_offline_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosOfflineNewsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses camelCase ids, unlike the snake_case recycler_view used by the other list layouts.
      // The constant must match the layout's own id.
      id = R.id.emptyView;
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new FragmentCosmosOfflineNewsListBinding((FrameLayout) rootView, emptyView, recyclerView);
    }
    // Example: when only recyclerView is absent, id holds R.id.recyclerView, and the message ends
    // in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
