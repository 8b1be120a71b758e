/*
 * Gives typed access to the fragment_onboarding_update_profile layout: a LinearLayout with name
 * and email fields, a profile RecyclerView and a continue button. Both inflate overloads end in
 * bind, which searches for the four children in order. If one of them is absent, bind throws a
 * NullPointerException naming it, so an instance always holds four non-null views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentOnboardingUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText fullNameEditText;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final Button btContinue;

  /**
   * Private constructor; bind has already checked every argument before calling it.
   */
  private FragmentOnboardingUpdateProfileBinding(@NonNull LinearLayout rootView, @NonNull EditText fullNameEditText, @NonNull EditText emailEditText, @NonNull RecyclerView profileRecyclerView, @NonNull Button btContinue) {
    this.rootView = rootView;
    this.fullNameEditText = fullNameEditText;
    this.emailEditText = emailEditText;
    this.profileRecyclerView = profileRecyclerView;
    this.btContinue = btContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_update_profile, parent, false);
    // Attaching is done here and not by the inflater, so attachToParent true with a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingUpdateProfileBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookup is fullNameEditText, emailEditText, profileRecyclerView, btContinue; the
    // first one not found stops the search and becomes the reported id.
    missingId: {
      id = R.id.fullNameEditText;
      EditText fullNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (fullNameEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      EditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      // The button is searched last, so a layout missing only btContinue still looks up the other
      // three before failing.
      id = R.id.btContinue;
      Button btContinue = ViewBindings.findChildViewById(rootView, id);
      if (btContinue == null) {
        break missingId;
      }

      return new FragmentOnboardingUpdateProfileBinding((LinearLayout) rootView, fullNameEditText, emailEditText, profileRecyclerView, btContinue);
    }
    // id here is the id of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
