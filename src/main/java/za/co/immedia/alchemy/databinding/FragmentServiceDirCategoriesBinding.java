/*
 * Binds the fragment_service_dir_categories layout. inflate builds the view tree and passes it to
 * bind. bind requires a search EditText, a ProgressBar and a RecyclerView under a LinearLayout
 * root and keeps them in final fields. getRoot returns that root for the host to display.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentServiceDirCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etServiceDirCategoriesSearch;

  @NonNull
  public final ProgressBar pbServiceDirCategories;

  @NonNull
  public final RecyclerView rvServiceDirCategories;

  /**
   * Called only from bind after all three views were found, so no field is ever null.
   */
  private FragmentServiceDirCategoriesBinding(@NonNull LinearLayout rootView, @NonNull EditText etServiceDirCategoriesSearch, @NonNull ProgressBar pbServiceDirCategories, @NonNull RecyclerView rvServiceDirCategories) {
    this.rootView = rootView;
    this.etServiceDirCategoriesSearch = etServiceDirCategoriesSearch;
    this.pbServiceDirCategories = pbServiceDirCategories;
    this.rvServiceDirCategories = rvServiceDirCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceDirCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceDirCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here; attaching is done on the next
    // line when requested, and requesting it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_service_dir_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceDirCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order search field, progress bar, list; the first that yields null breaks
    // out, leaving id set to that view's id for the message below.
    missingId: {
      id = R.id.et_service_dir_categories_search;
      EditText etServiceDirCategoriesSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServiceDirCategoriesSearch == null) {
        break missingId;
      }

      id = R.id.pb_service_dir_categories;
      ProgressBar pbServiceDirCategories = ViewBindings.findChildViewById(rootView, id);
      if (pbServiceDirCategories == null) {
        break missingId;
      }

      id = R.id.rv_service_dir_categories;
      RecyclerView rvServiceDirCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceDirCategories == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a LinearLayout.
      return new FragmentServiceDirCategoriesBinding((LinearLayout) rootView, etServiceDirCategoriesSearch, pbServiceDirCategories, rvServiceDirCategories);
    }
    // Example: with no rv_service_dir_categories child, the search field and progress bar are
    // found, the list lookup breaks out, and the message names the list id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
