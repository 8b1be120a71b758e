/*
 * Binds the contact-detail layout: a LinearLayout root with a Toolbar, a display-name TextView, a
 * RecyclerView and a Button. bind is the only route to an instance. It resolves the four children
 * in the order toolbar, display name, list, button, and fails on the first one that is absent.
 * Callers therefore get either a fully populated binding or a NullPointerException carrying the
 * resource name, while inflate only produces the view tree and forwards it to bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ActivityViewContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final RecyclerView rvContactDetail;

  @NonNull
  public final Button btnAddContact;

  /**
   * The constructor is private so that instances can only come from bind, which guarantees that
   * each argument has been found.
   */
  private ActivityViewContactDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvDisplayName, @NonNull RecyclerView rvContactDetail, @NonNull Button btnAddContact) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvDisplayName = tvDisplayName;
    this.rvContactDetail = rvContactDetail;
    this.btnAddContact = btnAddContact;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters during inflation; the root
    // is attached afterwards, and only if that is requested.
    View root = inflater.inflate(R.layout.activity_view_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewContactDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_display_name;
      TextView tvDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayName == null) {
        break missingId;
      }

      id = R.id.rv_contact_detail;
      // The RecyclerView is only located here; the binding sets neither its adapter nor its layout
      // manager.
      RecyclerView rvContactDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvContactDetail == null) {
        break missingId;
      }

      id = R.id.btn_add_contact;
      Button btnAddContact = ViewBindings.findChildViewById(rootView, id);
      if (btnAddContact == null) {
        break missingId;
      }

      // Casting the root assumes a LinearLayout top element; any other type throws
      // ClassCastException.
      return new ActivityViewContactDetailBinding((LinearLayout) rootView, toolbar, tvDisplayName, rvContactDetail, btnAddContact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
