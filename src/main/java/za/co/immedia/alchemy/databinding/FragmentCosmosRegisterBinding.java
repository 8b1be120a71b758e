/*
 * Inflates fragment_cosmos_register and binds its NestedScrollView root to twelve children. These
 * are a CountryCodePicker, two TextInputLayouts, six TextInputEditTexts, a Button and two
 * TextViews. Either inflate overload inflates the layout and passes the root to bind. bind checks
 * each id in turn and calls the private constructor only after all twelve are found. As a result,
 * every public field of a returned instance is non-null. Any missing child aborts the whole bind
 * with a NullPointerException that names that child, and no partial object is ever returned.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import za.co.immedia.alchemy.R;

public final class FragmentCosmosRegisterBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final TextView tvForgetPw;

  @NonNull
  public final TextView tvLogin;

  /**
   * The argument order here matches the lookup order in bind. Each value is stored unchanged in
   * its public final field.
   */
  private FragmentCosmosRegisterBinding(@NonNull NestedScrollView rootView, @NonNull CountryCodePicker countryCodePicker, @NonNull TextInputLayout phoneInputLayout, @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText emailEditText, @NonNull TextInputEditText firstNameEditText, @NonNull TextInputEditText lastNameEditText, @NonNull TextInputEditText passwordEditText, @NonNull TextInputEditText confirmPasswordEditText, @NonNull Button btRegister, @NonNull TextView tvForgetPw, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.countryCodePicker = countryCodePicker;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneEditText = phoneEditText;
    this.emailInputLayout = emailInputLayout;
    this.emailEditText = emailEditText;
    this.firstNameEditText = firstNameEditText;
    this.lastNameEditText = lastNameEditText;
    this.passwordEditText = passwordEditText;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.btRegister = btRegister;
    this.tvForgetPw = tvForgetPw;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView that bind received, which is the top of the inflated hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentCosmosRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCosmosRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only, and the view is attached by addView below when
    // asked. That path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cosmos_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCosmosRegisterBinding bind(@NonNull View rootView) {
    int id;
    // Twelve sequential lookups share one labelled block. The first null breaks out, so ids after
    // it are not searched and the found views are discarded.
    missingId: {
      id = R.id.country_code_picker;
      // The found view must be a CountryCodePicker or a subclass, otherwise the implicit cast on
      // assignment throws ClassCastException.
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      // The layout and its edit text are bound as separate fields. Each is found by its own id,
      // not by nesting.
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phone_edit_text;
      // findChildViewById returns the first match beneath rootView. If an id appeared twice in the
      // layout, only that first view would be bound.
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      // email_input_layout and email_edit_text are ids the login binding also uses. Each binding
      // resolves them only within its own root.
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.email_edit_text;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.first_name_edit_text;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.last_name_edit_text;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      // password_edit_text and confirm_password_edit_text have the same type, so a layout that
      // swaps their ids still binds. The fields would then hold each other's views.
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit_text;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.bt_register;
      // If bt_register names a view that is not a Button, the cast on assignment throws
      // ClassCastException.
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.tv_forget_pw;
      TextView tvForgetPw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPw == null) {
        break missingId;
      }

      id = R.id.tv_login;
      // tv_login is the last check, so reaching the return below means all twelve views were
      // found.
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, otherwise this cast throws ClassCastException.
      return new FragmentCosmosRegisterBinding((NestedScrollView) rootView, countryCodePicker, phoneInputLayout, phoneEditText, emailInputLayout, emailEditText, firstNameEditText, lastNameEditText, passwordEditText, confirmPasswordEditText, btRegister, tvForgetPw, tvLogin);
    }
    // Example: if first_name_edit_text is missing, the five views found earlier are dropped, and
    // the message ends in id/first_name_edit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
