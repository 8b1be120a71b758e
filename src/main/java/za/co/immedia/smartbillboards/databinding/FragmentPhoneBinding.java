/*
 * Binds the phone billboard layout under a FrameLayout root: an included billboard image layout,
 * wrapped in LayoutBillboardImageBinding, and an ActionButton for the call. bind finds the
 * included root and binds it first, then looks for the button. If either is absent, it throws a
 * NullPointerException with the missing id's name.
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
import za.co.immedia.smartbillboards.components.ActionButton;

public final class FragmentPhoneBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This field is the binding of the included billboard layout; its own views are reached through
   * it.
   */
  @NonNull
  public final LayoutBillboardImageBinding billboard;

  @NonNull
  public final ActionButton callButton;

  private FragmentPhoneBinding(@NonNull FrameLayout rootView, @NonNull LayoutBillboardImageBinding billboard, @NonNull ActionButton callButton) {
    this.rootView = rootView;
    this.billboard = billboard;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params; the
    // manual addView follows only when asked for.
    View root = inflater.inflate(R.layout.fragment_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.billboard;
      View billboard = ViewBindings.findChildViewById(rootView, id);
      if (billboard == null) {
        break missingId;
      }
      // Called before the button lookup, so an error inside the billboard layout is raised before
      // a missing call_button would be noticed.
      LayoutBillboardImageBinding binding_billboard = LayoutBillboardImageBinding.bind(billboard);

      id = R.id.call_button;
      // The view under call_button must be an ActionButton, or the assignment throws
      // ClassCastException.
      ActionButton callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      return new FragmentPhoneBinding((FrameLayout) rootView, binding_billboard, callButton);
    }
    // For example, a missing button is reported with a name ending in :id/call_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
