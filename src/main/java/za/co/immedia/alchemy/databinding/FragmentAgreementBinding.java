/*
 * Binds the fragment_agreement layout: a TextView, a CheckBox and a Button under a LinearLayout
 * root. inflate inflates the layout detached, attaches it by hand when asked, and hands the root
 * to bind. bind looks up tvReadEula, cbAgree and btAccept in that order and returns a binding only
 * when all three are present. Otherwise it throws a NullPointerException naming the first absent
 * id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReadEula;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final Button btAccept;

  private FragmentAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReadEula, @NonNull CheckBox cbAgree, @NonNull Button btAccept) {
    this.rootView = rootView;
    this.tvReadEula = tvReadEula;
    this.cbAgree = cbAgree;
    this.btAccept = btAccept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.fragment_agreement, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id set to that view's id.
    missingId: {
      id = R.id.tvReadEula;
      TextView tvReadEula = ViewBindings.findChildViewById(rootView, id);
      if (tvReadEula == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.btAccept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root must be a LinearLayout.
      return new FragmentAgreementBinding((LinearLayout) rootView, tvReadEula, cbAgree, btAccept);
    }
    // Example: if cbAgree is missing, tvReadEula is found, id stays R.id.cbAgree, btAccept is
    // never searched, and the message names cbAgree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
