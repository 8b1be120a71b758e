/*
 * Binds the two buttons of the dialog_fill_email layout under a LinearLayout root. inflate
 * inflates the layout detached, optionally attaches it to the given parent, then calls bind, which
 * checks not_now and then open_profile. The binding exists only after both lookups succeed;
 * otherwise a NullPointerException names whichever id failed first.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of dialog_fill_email. Every child must exist, or bind throws.
 */
public final class DialogFillEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button notNow;

  @NonNull
  public final Button openProfile;

  private DialogFillEmailBinding(@NonNull LinearLayout rootView, @NonNull Button notNow, @NonNull Button openProfile) {
    this.rootView = rootView;
    this.notNow = notNow;
    this.openProfile = openProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFillEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFillEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_fill_email, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFillEmailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break it identifies the missing view.
    missingId: {
      id = R.id.not_now;
      Button notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.open_profile;
      Button openProfile = ViewBindings.findChildViewById(rootView, id);
      if (openProfile == null) {
        break missingId;
      }

      // The cast to LinearLayout requires the layout's root element to be one.
      return new DialogFillEmailBinding((LinearLayout) rootView, notNow, openProfile);
    }
    // Example: if open_profile is missing but not_now exists, id is R.id.open_profile here and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
