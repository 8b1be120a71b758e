/*
 * Inflates fragment_cosmos_login and binds its LinearLayout root to six children: a
 * TextInputLayout, two TextInputEditTexts, a Button and two TextViews. Both inflate overloads
 * delegate to bind, which is the only caller of the private constructor. bind resolves each id in
 * the order the constructor takes them and stops at the first one it cannot find. A returned
 * instance therefore has all six fields set, and a failed bind produces no instance at all.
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

public final class FragmentCosmosLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final TextView tvForgetPw;

  @NonNull
  public final TextView tvRegister;

  private FragmentCosmosLoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailEditText, @NonNull TextInputEditText passwordEditText, @NonNull Button btLogin, @NonNull TextView tvForgetPw, @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.passwordEditText = passwordEditText;
    this.btLogin = btLogin;
    this.tvForgetPw = tvForgetPw;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, cast once at construction.
    return rootView;
  }

  @NonNull
  public static FragmentCosmosLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout params come from parent, but the view is added only when attachToParent is true.
    // In that case a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_cosmos_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosLoginBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom, and any null breaks out of this block at once. Later ids are then
    // never searched.
    missingId: {
      id = R.id.email_input_layout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      // The two TextInputEditTexts share a type, so only the id decides which field each view
      // lands in. A layout that swaps the ids still binds without error.
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.bt_login;
      // If bt_login names a view that is not a Button, the assignment's implicit cast throws
      // ClassCastException.
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.tv_forget_pw;
      TextView tvForgetPw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPw == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentCosmosLoginBinding((LinearLayout) rootView, emailInputLayout, emailEditText, passwordEditText, btLogin, tvForgetPw, tvRegister);
    }
    // Example: with email_edit_text missing, id holds R.id.email_edit_text, and the exception
    // message ends in id/email_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
