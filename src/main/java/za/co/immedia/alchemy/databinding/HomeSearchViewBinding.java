/*
 * Binds the home_search_view layout, a LinearLayoutCompat root holding two custom edit texts and
 * two image views, to final fields. inflate either creates the layout standalone or under a parent
 * and then hands the root to bind. bind checks four child IDs in order and builds the instance
 * only if all are found, so no field is ever null after construction.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.CustomEditTextWithBackPressEvent;

public final class HomeSearchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CustomEditTextWithBackPressEvent etMessageSearch;

  @NonNull
  public final CustomEditTextWithBackPressEvent etSearch;

  @NonNull
  public final AppCompatImageView ivCLear;

  @NonNull
  public final AppCompatImageView ivFilter;

  private HomeSearchViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CustomEditTextWithBackPressEvent etMessageSearch,
      @NonNull CustomEditTextWithBackPressEvent etSearch, @NonNull AppCompatImageView ivCLear,
      @NonNull AppCompatImageView ivFilter) {
    this.rootView = rootView;
    this.etMessageSearch = etMessageSearch;
    this.etSearch = etSearch;
    this.ivCLear = ivCLear;
    this.ivFilter = ivFilter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeSearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeSearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout root. When attachToParent is true,
    // the root is added to the parent afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.home_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeSearchViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search. If, say, ivCLear is missing, the break leaves id equal to
    // R.id.ivCLear and the filter icon is not searched.
    missingId: {
      id = R.id.etMessageSearch;
      CustomEditTextWithBackPressEvent etMessageSearch = ViewBindings.findChildViewById(rootView, id);
      if (etMessageSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      CustomEditTextWithBackPressEvent etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivCLear;
      AppCompatImageView ivCLear = ViewBindings.findChildViewById(rootView, id);
      if (ivCLear == null) {
        break missingId;
      }

      // The layout ID is iv_filter while the field is ivFilter; any rename in the layout must keep
      // this ID or bind will throw.
      id = R.id.iv_filter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat; otherwise a
      // ClassCastException is thrown after all lookups pass.
      return new HomeSearchViewBinding((LinearLayoutCompat) rootView, etMessageSearch, etSearch,
          ivCLear, ivFilter);
    }
    // Only reached after a failed lookup. The resource name of the stored id becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
