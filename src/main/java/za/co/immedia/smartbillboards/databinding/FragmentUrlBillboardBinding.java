/*
 * Binds the URL billboard layout: the included billboard image layout and a button, under a
 * FrameLayout root. bind binds the include first, then finds the button, and throws a
 * NullPointerException naming whichever id is missing first. The inflate overloads only inflate
 * and then defer to bind.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;

public final class FragmentUrlBillboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutBillboardImageBinding billboard;

  /**
   * Declared as a Button, so the view under url_view must be a Button or a subclass of it.
   */
  @NonNull
  public final Button urlView;

  private FragmentUrlBillboardBinding(@NonNull FrameLayout rootView, @NonNull LayoutBillboardImageBinding billboard, @NonNull Button urlView) {
    this.rootView = rootView;
    this.billboard = billboard;
    this.urlView = urlView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlBillboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrlBillboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params here; attachment is a separate step, taken only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_url_billboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlBillboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billboard;
      View billboard = ViewBindings.findChildViewById(rootView, id);
      if (billboard == null) {
        break missingId;
      }
      // Called before the button lookup, so an error from inside the billboard layout comes before
      // a missing url_view is noticed.
      LayoutBillboardImageBinding binding_billboard = LayoutBillboardImageBinding.bind(billboard);

      id = R.id.url_view;
      Button urlView = ViewBindings.findChildViewById(rootView, id);
      if (urlView == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must be a FrameLayout for the cast to
      // pass.
      return new FragmentUrlBillboardBinding((FrameLayout) rootView, binding_billboard, urlView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
