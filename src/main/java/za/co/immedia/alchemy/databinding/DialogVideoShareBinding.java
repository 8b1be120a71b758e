/*
 * Gives typed access to the video share dialog's six required child views. inflate builds the tree
 * from R.layout.dialog_video_share and passes its root to bind. bind resolves the ids in order,
 * then returns the holder or throws naming the first id it could not find. The root RelativeLayout
 * is what getRoot returns and is never searched for by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;

public final class DialogVideoShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final MaterialButton btnShareToShekinah;

  @NonNull
  public final MaterialButton btnShareToSocial;

  @NonNull
  public final AppCompatImageView ivPlayIcon;

  @NonNull
  public final AppCompatImageView ivVideoThumbnail;

  @NonNull
  public final TextView tcDialogMessage;

  /**
   * Reached only from bind, which has already checked every view for null, so each final field is
   * set once and is never null.
   */
  private DialogVideoShareBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnNotNow, @NonNull MaterialButton btnShareToShekinah,
      @NonNull MaterialButton btnShareToSocial, @NonNull AppCompatImageView ivPlayIcon,
      @NonNull AppCompatImageView ivVideoThumbnail, @NonNull TextView tcDialogMessage) {
    this.rootView = rootView;
    this.btnNotNow = btnNotNow;
    this.btnShareToShekinah = btnShareToShekinah;
    this.btnShareToSocial = btnShareToSocial;
    this.ivPlayIcon = ivPlayIcon;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.tcDialogMessage = tcDialogMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached; the caller must add
    // getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so that it returns the layout root instead of parent.
    // Attaching happens manually below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoShareBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Checked first, so if btnNotNow and ivPlayIcon are both absent, the exception names
      // btnNotNow.
      id = R.id.btnNotNow;
      MaterialButton btnNotNow = ViewBindings.findChildViewById(rootView, id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnShareToShekinah;
      MaterialButton btnShareToShekinah = ViewBindings.findChildViewById(rootView, id);
      if (btnShareToShekinah == null) {
        break missingId;
      }

      id = R.id.btnShareToSocial;
      MaterialButton btnShareToSocial = ViewBindings.findChildViewById(rootView, id);
      if (btnShareToSocial == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      AppCompatImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.ivVideoThumbnail;
      AppCompatImageView ivVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.tc_dialog_message;
      TextView tcDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tcDialogMessage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view exception.
      return new DialogVideoShareBinding((RelativeLayout) rootView, btnNotNow, btnShareToShekinah,
          btnShareToSocial, ivPlayIcon, ivVideoThumbnail, tcDialogMessage);
    }
    // The name comes from the id left by the failed step, such as package:id/ivVideoThumbnail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
