/*
 * Binds the fragment_login layout: a plain EditText, a Material TextInputLayout with its
 * TextInputEditText, and a Button, all inside a LinearLayout root. bind looks the four up by their
 * camel-case ids in that order and builds the instance only if each exists, otherwise throwing
 * NullPointerException with the first missing id's name. The inflate methods inflate the layout
 * and delegate to bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import za.co.immedia.alchemy.R;

public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText countryCodeEditText;

  /**
   * Bound from phoneInputLayout and checked before phoneEditText, so if both are missing the error
   * names phoneInputLayout.
   */
  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final Button btContinue;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText countryCodeEditText, @NonNull TextInputLayout phoneInputLayout, @NonNull TextInputEditText phoneEditText, @NonNull Button btContinue) {
    this.rootView = rootView;
    this.countryCodeEditText = countryCodeEditText;
    this.phoneInputLayout = phoneInputLayout;
    this.phoneEditText = phoneEditText;
    this.btContinue = btContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the root comes back without a parent and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root even after it was added to parent, so a missing id throws
    // while the view is already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countryCodeEditText;
      EditText countryCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryCodeEditText == null) {
        break missingId;
      }

      id = R.id.phoneInputLayout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.btContinue;
      Button btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      // Constructed only here, once all four lookups have passed.
      return new FragmentLoginBinding((LinearLayout) rootView, countryCodeEditText, phoneInputLayout, phoneEditText, btContinue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
