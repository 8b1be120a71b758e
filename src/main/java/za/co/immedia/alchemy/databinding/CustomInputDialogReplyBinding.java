/*
 * Binds the custom_input_dialog_reply layout, which uses the same four ids and view types as
 * CustomInputDialogBaseBinding, so that layout must define all of them too. inflate inflates the
 * layout detached and passes the root to bind, attaching it afterwards only on request. bind
 * resolves the close icon, the nested LinearLayout, the EditText and the Button in that order. It
 * builds the binding only if none is missing, and otherwise throws with the resource name of the
 * first missing id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class CustomInputDialogReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icCloseImageView;

  @NonNull
  public final LinearLayout attachmentParentLayout;

  @NonNull
  public final EditText attachmentEditText;

  @NonNull
  public final Button attachmentSendButton;

  private CustomInputDialogReplyBinding(@NonNull LinearLayout rootView, @NonNull ImageView icCloseImageView, @NonNull LinearLayout attachmentParentLayout, @NonNull EditText attachmentEditText, @NonNull Button attachmentSendButton) {
    this.rootView = rootView;
    this.icCloseImageView = icCloseImageView;
    this.attachmentParentLayout = attachmentParentLayout;
    this.attachmentEditText = attachmentEditText;
    this.attachmentSendButton = attachmentSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInputDialogReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // The delegate call uses a null parent, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInputDialogReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false, so it returns the layout root and not parent,
    // which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.custom_input_dialog_reply, parent, false);
    if (attachToParent) {
      // parent is dereferenced without a null check, so the caller must supply one whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInputDialogReplyBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break from any check leaves the failing id available
    // to the code after the block.
    missingId: {
      id = R.id.ic_close_image_view;
      ImageView icCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (icCloseImageView == null) {
        break missingId;
      }

      id = R.id.attachment_parent_layout;
      LinearLayout attachmentParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (attachmentParentLayout == null) {
        break missingId;
      }

      id = R.id.attachment_edit_text;
      EditText attachmentEditText = ViewBindings.findChildViewById(rootView, id);
      if (attachmentEditText == null) {
        break missingId;
      }

      id = R.id.attachment_send_button;
      Button attachmentSendButton = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSendButton == null) {
        break missingId;
      }

      // Reached only when all four views were found. The cast needs the layout root to be a
      // LinearLayout.
      return new CustomInputDialogReplyBinding((LinearLayout) rootView, icCloseImageView, attachmentParentLayout, attachmentEditText, attachmentSendButton);
    }
    // Example: with ic_close_image_view absent, the very first check breaks, none of the other
    // three ids is searched, and only that id's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
