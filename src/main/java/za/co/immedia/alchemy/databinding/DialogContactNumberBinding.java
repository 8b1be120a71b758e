/*
 * Binds the dialog_contact_number layout: a LinearLayout root with a photo ImageView, a name
 * TextView, a RecyclerView and a share Button. inflate inflates the layout detached, optionally
 * adds it to the parent by hand, then calls bind. bind finds the four children in the order photo,
 * name, list, button. It returns an instance only when all four exist, and otherwise throws naming
 * the first absent id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class DialogContactNumberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvName;

  /**
   * bind only stores this reference. It sets no adapter or layout manager, so the caller must
   * configure the list before it shows items.
   */
  @NonNull
  public final RecyclerView rvContactNumbers;

  @NonNull
  public final Button btnShare;

  private DialogContactNumberBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto, @NonNull TextView tvName, @NonNull RecyclerView rvContactNumbers, @NonNull Button btnShare) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvName = tvName;
    this.rvContactNumbers = rvContactNumbers;
    this.btnShare = btnShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContactNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContactNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; any attaching happens in the
    // next step.
    View root = inflater.inflate(R.layout.dialog_contact_number, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogContactNumberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order that is not alphabetical, so if several views are missing,
      // iv_photo is reported before tv_name, and so on.
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.rv_contact_numbers;
      RecyclerView rvContactNumbers = ViewBindings.findChildViewById(rootView, id);
      if (rvContactNumbers == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The rootView cast fails with ClassCastException unless the layout root is a LinearLayout.
      return new DialogContactNumberBinding((LinearLayout) rootView, ivPhoto, tvName, rvContactNumbers, btnShare);
    }
    // Example: if only btn_share is missing, the first three lookups succeed, id ends as
    // R.id.btn_share, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
