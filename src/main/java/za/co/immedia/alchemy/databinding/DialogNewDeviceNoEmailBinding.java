/*
 * Binds three Buttons of the dialog_new_device_no_email layout under a LinearLayout root. inflate
 * inflates the layout detached, attaches it manually when asked, and passes the root to bind. bind
 * checks contact_support, i_am_new_user and sign_out in that order, and builds the binding only
 * when all three are present. A missing one causes a NullPointerException naming the first absent
 * id. The ids i_am_new_user and sign_out are also looked up by other dialog bindings here, so each
 * of those layouts must define them.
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
 * Typed references to the views of dialog_new_device_no_email. Every child must exist, or bind throws.
 */
public final class DialogNewDeviceNoEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button contactSupport;

  @NonNull
  public final Button iAmNewUser;

  @NonNull
  public final Button signOut;

  private DialogNewDeviceNoEmailBinding(@NonNull LinearLayout rootView, @NonNull Button contactSupport, @NonNull Button iAmNewUser, @NonNull Button signOut) {
    this.rootView = rootView;
    this.contactSupport = contactSupport;
    this.iAmNewUser = iAmNewUser;
    this.signOut = signOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root that bind casts.
    View root = inflater.inflate(R.layout.dialog_new_device_no_email, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewDeviceNoEmailBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed check jump to the throw with id naming that view.
    missingId: {
      id = R.id.contact_support;
      Button contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.i_am_new_user;
      Button iAmNewUser = ViewBindings.findChildViewById(rootView, id);
      if (iAmNewUser == null) {
        break missingId;
      }

      id = R.id.sign_out;
      Button signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      // Built only when all three buttons were found. The cast assumes a LinearLayout root.
      return new DialogNewDeviceNoEmailBinding((LinearLayout) rootView, contactSupport, iAmNewUser, signOut);
    }
    // Example: if sign_out is missing, id is R.id.sign_out at this point and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
