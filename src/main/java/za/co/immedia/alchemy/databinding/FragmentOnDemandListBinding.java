/*
 * Binds the fragment_on_demand_list layout, a LinearLayout root with a search chip, an empty-state
 * container and placeholder, and one RecyclerView. Inflation always ends in bind, which checks the
 * four children in order and throws for the first one it cannot find. This layout matches the
 * view-all list binding except that it has no toolbar and its list id is rvSbcList.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentOnDemandListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView rvSbcList;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private FragmentOnDemandListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipSearchText, @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView, @NonNull RecyclerView rvSbcList) {
    this.rootView = rootView;
    this.chipSearchText = chipSearchText;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.rvSbcList = rvSbcList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout_ attributes are left
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand through addView rather than by the inflater, so a true
    // value needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_on_demand_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandListBinding bind(@NonNull View rootView) {
    int id;
    // Each miss jumps to the throw below with id set to the view being sought. Example: a layout
    // lacking only rvSbcList passes the first three checks and then reports rvSbcList.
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

      id = R.id.rvSbcList;
      RecyclerView rvSbcList = ViewBindings.findChildViewById(rootView, id);
      if (rvSbcList == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOnDemandListBinding((LinearLayout) rootView, chipSearchText, emptyContainer, emptyView, rvSbcList);
    }
    // The message uses the resource name of the last id tried, which is the first missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
