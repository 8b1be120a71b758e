/*
 * Holds the views of the fragment_otp layout, a LinearLayout with a message text, an input layout,
 * its edit text, a confirm button and a resend text. The inflate overloads inflate the layout and
 * pass its root to bind. bind finds the five children in declaration order and constructs the
 * binding only when all are present. If any is absent, it throws with that view's id.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import za.co.immedia.alchemy.R;

public final class FragmentOtpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOtpMessage;

  @NonNull
  public final TextInputLayout otpInputLayout;

  @NonNull
  public final TextInputEditText otpEditText;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final TextView tvResend;

  /**
   * Only reachable from bind, after each of the five views has been found.
   */
  private FragmentOtpBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOtpMessage, @NonNull TextInputLayout otpInputLayout, @NonNull TextInputEditText otpEditText, @NonNull Button btConfirm, @NonNull TextView tvResend) {
    this.rootView = rootView;
    this.tvOtpMessage = tvOtpMessage;
    this.otpInputLayout = otpInputLayout;
    this.otpEditText = otpEditText;
    this.btConfirm = btConfirm;
    this.tvResend = tvResend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching layout params; it is attached afterwards by
    // hand, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup starts from rootView, so each view is found wherever it sits among the root's
    // descendants.
    missingId: {
      id = R.id.tvOtpMessage;
      TextView tvOtpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpMessage == null) {
        break missingId;
      }

      id = R.id.otpInputLayout;
      TextInputLayout otpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otpInputLayout == null) {
        break missingId;
      }

      // The edit text is looked up from the root, not from otpInputLayout, so it is checked on its
      // own even though the input layout was just found.
      id = R.id.otpEditText;
      TextInputEditText otpEditText = ViewBindings.findChildViewById(rootView, id);
      if (otpEditText == null) {
        break missingId;
      }

      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.tvResend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      return new FragmentOtpBinding((LinearLayout) rootView, tvOtpMessage, otpInputLayout, otpEditText, btConfirm, tvResend);
    }
    // Names the first of the five ids that was not found; for example, R.id.btConfirm if only the
    // confirm button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
