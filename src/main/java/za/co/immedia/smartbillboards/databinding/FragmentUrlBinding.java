/*
 * Binds the URL fragment layout under a FrameLayout root: a background view kept as a plain View,
 * and the included billboard image layout. bind checks billboard_background first, then finds and
 * binds the include. It throws a NullPointerException with the resource name of the first missing
 * id.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;

public final class FragmentUrlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held only as View, so any view type under billboard_background is accepted.
   */
  @NonNull
  public final View billboardBackground;

  @NonNull
  public final LayoutBillboardImageBinding billboard;

  private FragmentUrlBinding(@NonNull FrameLayout rootView, @NonNull View billboardBackground, @NonNull LayoutBillboardImageBinding billboard) {
    this.rootView = rootView;
    this.billboardBackground = billboardBackground;
    this.billboard = billboard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; a true attachToParent with a null parent throws
    // on addView.
    View root = inflater.inflate(R.layout.fragment_url, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUrlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billboard_background;
      View billboardBackground = ViewBindings.findChildViewById(rootView, id);
      if (billboardBackground == null) {
        break missingId;
      }

      id = R.id.billboard;
      View billboard = ViewBindings.findChildViewById(rootView, id);
      if (billboard == null) {
        break missingId;
      }
      // The nested bind applies the billboard layout's own required ids and throws from there if
      // one is absent.
      LayoutBillboardImageBinding binding_billboard = LayoutBillboardImageBinding.bind(billboard);

      return new FragmentUrlBinding((FrameLayout) rootView, billboardBackground, binding_billboard);
    }
    // For example, if the background is absent, the message ends in :id/billboard_background,
    // since that id is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
