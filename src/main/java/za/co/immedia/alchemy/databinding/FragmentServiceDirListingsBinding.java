/*
 * Binds the fragment_service_dir_listings layout. Its FrameLayout root holds a search EditText, a
 * ProgressBar, a RecyclerView and a second FrameLayout with id listings_map_frame. Both inflate
 * methods end in bind, which finds the four children in that order and builds the object only if
 * none is missing. The fields are final, so a binding describes one inflated tree for its whole
 * life.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentServiceDirListingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etServiceDirListingsSearch;

  @NonNull
  public final ProgressBar pbServiceDirListings;

  @NonNull
  public final RecyclerView rvServiceDirListings;

  /**
   * Typed FrameLayout, so the view under listings_map_frame must be a FrameLayout or a subclass,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout listingsMapFrame;

  private FragmentServiceDirListingsBinding(@NonNull FrameLayout rootView, @NonNull EditText etServiceDirListingsSearch, @NonNull ProgressBar pbServiceDirListings, @NonNull RecyclerView rvServiceDirListings, @NonNull FrameLayout listingsMapFrame) {
    this.rootView = rootView;
    this.etServiceDirListingsSearch = etServiceDirListingsSearch;
    this.pbServiceDirListings = pbServiceDirListings;
    this.rvServiceDirListings = rvServiceDirListings;
    this.listingsMapFrame = listingsMapFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceDirListingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceDirListingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done only on request below; a true flag with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_service_dir_listings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceDirListingsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding that lookup's id; a later missing view
    // is not reported while an earlier one is also missing.
    missingId: {
      id = R.id.et_service_dir_listings_search;
      EditText etServiceDirListingsSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServiceDirListingsSearch == null) {
        break missingId;
      }

      id = R.id.pb_service_dir_listings;
      ProgressBar pbServiceDirListings = ViewBindings.findChildViewById(rootView, id);
      if (pbServiceDirListings == null) {
        break missingId;
      }

      id = R.id.rv_service_dir_listings;
      RecyclerView rvServiceDirListings = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceDirListings == null) {
        break missingId;
      }

      id = R.id.listings_map_frame;
      FrameLayout listingsMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (listingsMapFrame == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, matching the rootView field type.
      return new FragmentServiceDirListingsBinding((FrameLayout) rootView, etServiceDirListingsSearch, pbServiceDirListings, rvServiceDirListings, listingsMapFrame);
    }
    // Example: if only listings_map_frame is absent, the three earlier lookups succeed and the
    // message names listings_map_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
