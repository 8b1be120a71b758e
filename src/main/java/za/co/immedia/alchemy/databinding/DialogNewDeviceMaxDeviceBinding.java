/*
 * Binds the dialog_new_device_max_device layout: three Buttons and one message TextView under a
 * LinearLayout root. Both inflate overloads inflate the layout with attachToRoot false, add it to
 * the parent only on request, and finish in bind. bind resolves the ids in alphabetical order and
 * constructs the binding only when all four views are present. Otherwise it throws a
 * NullPointerException naming the first id that could not be found.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of dialog_new_device_max_device. Every child must exist, or bind throws.
 */
public final class DialogNewDeviceMaxDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button iAmNewUser;

  @NonNull
  public final Button signOut;

  /**
   * This is the only non-Button child. It is looked up and null-checked like the buttons.
   */
  @NonNull
  public final TextView tcDialogMessage;

  @NonNull
  public final Button viewMyDevices;

  private DialogNewDeviceMaxDeviceBinding(@NonNull LinearLayout rootView, @NonNull Button iAmNewUser, @NonNull Button signOut, @NonNull TextView tcDialogMessage, @NonNull Button viewMyDevices) {
    this.rootView = rootView;
    this.iAmNewUser = iAmNewUser;
    this.signOut = signOut;
    this.tcDialogMessage = tcDialogMessage;
    this.viewMyDevices = viewMyDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_new_device_max_device, parent, false);
    if (attachToParent) {
      // On this path parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewDeviceMaxDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id set to the id that failed.
    missingId: {
      // With the alphabetical order, if both i_am_new_user and view_my_devices are missing, only
      // i_am_new_user is reported.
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

      id = R.id.tc_dialog_message;
      TextView tcDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogMessage == null) {
        break missingId;
      }

      id = R.id.view_my_devices;
      Button viewMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (viewMyDevices == null) {
        break missingId;
      }

      // Reached only once all four lookups succeed. The root must be a LinearLayout for the cast
      // to pass.
      return new DialogNewDeviceMaxDeviceBinding((LinearLayout) rootView, iAmNewUser, signOut, tcDialogMessage, viewMyDevices);
    }
    // Example: with tc_dialog_message absent, the two button lookups pass, id stays
    // R.id.tc_dialog_message, and the message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
