/*
 * Binds four Buttons of the dialog_new_device_verify_email layout under a LinearLayout root. The
 * inflate overloads inflate the layout without attaching it, add it to a parent only when asked,
 * and then call bind. bind resolves i_am_new_user, i_ve_verified_my_device,
 * resend_device_verification_email and sign_out in that alphabetical order. It constructs the
 * binding only if every lookup succeeds; the first failure ends binding with a
 * NullPointerException that names that id.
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
 * Typed references to the views of dialog_new_device_verify_email. Every child must exist, or bind throws.
 */
public final class DialogNewDeviceVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button iAmNewUser;

  @NonNull
  public final Button iVeVerifiedMyDevice;

  @NonNull
  public final Button resendDeviceVerificationEmail;

  @NonNull
  public final Button signOut;

  private DialogNewDeviceVerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull Button iAmNewUser, @NonNull Button iVeVerifiedMyDevice, @NonNull Button resendDeviceVerificationEmail, @NonNull Button signOut) {
    this.rootView = rootView;
    this.iAmNewUser = iAmNewUser;
    this.iVeVerifiedMyDevice = iVeVerifiedMyDevice;
    this.resendDeviceVerificationEmail = resendDeviceVerificationEmail;
    this.signOut = signOut;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment; the caller adds getRoot()
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the value returned is the layout root, not the parent, which
    // bind needs.
    View root = inflater.inflate(R.layout.dialog_new_device_verify_email, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since it is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewDeviceVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the id whose lookup returned null.
    missingId: {
      // Lookups stop at the first null, so the views after a missing one are never searched.
      id = R.id.i_am_new_user;
      Button iAmNewUser = ViewBindings.findChildViewById(rootView, id);
      if (iAmNewUser == null) {
        break missingId;
      }

      id = R.id.i_ve_verified_my_device;
      Button iVeVerifiedMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (iVeVerifiedMyDevice == null) {
        break missingId;
      }

      id = R.id.resend_device_verification_email;
      Button resendDeviceVerificationEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendDeviceVerificationEmail == null) {
        break missingId;
      }

      id = R.id.sign_out;
      Button signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      // Reached only when all four buttons exist. The cast requires the root element to be a
      // LinearLayout.
      return new DialogNewDeviceVerifyEmailBinding((LinearLayout) rootView, iAmNewUser, iVeVerifiedMyDevice, resendDeviceVerificationEmail, signOut);
    }
    // Example: if resend_device_verification_email is missing, the first two lookups pass, id
    // stays R.id.resend_device_verification_email, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
