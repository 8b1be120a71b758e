/*
 * Binds the password reset screen, giving callers typed fields for its logo, email input wrapper,
 * the email text field and the reset button. Both inflate overloads build the tree from
 * R.layout.activity_cosmos_forget_pw and pass the root to bind. Bind looks up each child by id, in
 * order, and throws naming the first one missing.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import za.co.immedia.alchemy.R;

public final class ActivityCosmosForgetPwBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final Button btResetPw;

  private ActivityCosmosForgetPwBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginLogo, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailEditText, @NonNull Button btResetPw) {
    this.rootView = rootView;
    this.ivLoginLogo = ivLoginLogo;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.btResetPw = btResetPw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container params at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the parent only supplies layout params. Adding the root to the
    // parent happens below, and only when attachToParent is true, in which case parent must not be
    // null.
    View root = inflater.inflate(R.layout.activity_cosmos_forget_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosmosForgetPwBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the missing view.
    // For example, if email_edit_text is absent, the message names email_edit_text, and
    // bt_reset_pw is never searched.
    missingId: {
      id = R.id.iv_login_logo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.bt_reset_pw;
      Button btResetPw = ViewBindings.findChildViewById(rootView, id);
      if (btResetPw == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout. A different root type
      // throws ClassCastException here, even after all children were found.
      return new ActivityCosmosForgetPwBinding((LinearLayout) rootView, ivLoginLogo, emailInputLayout, emailEditText, btResetPw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
