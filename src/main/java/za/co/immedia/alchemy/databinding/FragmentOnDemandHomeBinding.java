/*
 * Binds the fragment_on_demand_home layout, whose CoordinatorLayout root contains one required
 * ViewPager2. inflate builds the views and passes the root to bind. bind looks up
 * vp_on_demand_home and throws a NullPointerException with its resource name if that view is
 * absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import za.co.immedia.alchemy.R;

public final class FragmentOnDemandHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ViewPager2 vpOnDemandHome;

  private FragmentOnDemandHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager2 vpOnDemandHome) {
    this.rootView = rootView;
    this.vpOnDemandHome = vpOnDemandHome;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; when attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_on_demand_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the id reported on failure is always vp_on_demand_home.
      id = R.id.vp_on_demand_home;
      ViewPager2 vpOnDemandHome = ViewBindings.findChildViewById(rootView, id);
      if (vpOnDemandHome == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentOnDemandHomeBinding((CoordinatorLayout) rootView, vpOnDemandHome);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
