/*
 * Binds the dialog_verify_email layout's three Buttons under a LinearLayout root. Both inflate
 * overloads inflate it detached and then call bind, and the three-argument form first adds the
 * root to parent when attachToParent is true. bind resolves i_ve_verified_my_email, not_now and
 * resend_verification_email in that order. It returns a binding only when all three exist, and
 * otherwise throws a NullPointerException naming the first missing id.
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
 * Typed references to the views of dialog_verify_email. Every child must exist, or bind throws.
 */
public final class DialogVerifyEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button iVeVerifiedMyEmail;

  @NonNull
  public final Button notNow;

  @NonNull
  public final Button resendVerificationEmail;

  private DialogVerifyEmailBinding(@NonNull LinearLayout rootView, @NonNull Button iVeVerifiedMyEmail, @NonNull Button notNow, @NonNull Button resendVerificationEmail) {
    this.rootView = rootView;
    this.iVeVerifiedMyEmail = iVeVerifiedMyEmail;
    this.notNow = notNow;
    this.resendVerificationEmail = resendVerificationEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which keeps the cast in bind
    // valid.
    View root = inflater.inflate(R.layout.dialog_verify_email, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyEmailBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each null result breaks out with id naming the lookup that failed.
    missingId: {
      id = R.id.i_ve_verified_my_email;
      Button iVeVerifiedMyEmail = ViewBindings.findChildViewById(rootView, id);
      if (iVeVerifiedMyEmail == null) {
        break missingId;
      }

      id = R.id.not_now;
      Button notNow = ViewBindings.findChildViewById(rootView, id);
      if (notNow == null) {
        break missingId;
      }

      id = R.id.resend_verification_email;
      Button resendVerificationEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendVerificationEmail == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout.
      return new DialogVerifyEmailBinding((LinearLayout) rootView, iVeVerifiedMyEmail, notNow, resendVerificationEmail);
    }
    // Example: if not_now is absent, id equals R.id.not_now, resend_verification_email is never
    // searched, and the message ends with the not_now resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
