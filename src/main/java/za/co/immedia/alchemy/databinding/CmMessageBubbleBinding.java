/*
 * Binds a message bubble: a LinearLayout root with an included username layout, a message TextView
 * and two ImageViews for attachments. bind finds the include's root by ID and binds it with
 * IncludeListItemUsernameBinding.bind, so the usernameLayout field is a nested binding rather than
 * a view. The remaining children are then looked up, and any missing one aborts the bind with its
 * ID named.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class CmMessageBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds the nested binding, through which the included views are reached; its root is
   * the view found under username_layout.
   */
  @NonNull
  public final IncludeListItemUsernameBinding usernameLayout;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView attachmentIconImageView;

  @NonNull
  public final ImageView attachmentPreviewImageView;

  private CmMessageBubbleBinding(@NonNull LinearLayout rootView, @NonNull IncludeListItemUsernameBinding usernameLayout, @NonNull TextView messageTextView, @NonNull ImageView attachmentIconImageView, @NonNull ImageView attachmentPreviewImageView) {
    this.rootView = rootView;
    this.usernameLayout = usernameLayout;
    this.messageTextView = messageTextView;
    this.attachmentIconImageView = attachmentIconImageView;
    this.attachmentPreviewImageView = attachmentPreviewImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmMessageBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmMessageBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cm_message_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmMessageBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.username_layout;
      // The include's root is looked up as a plain View because choosing its concrete type is left
      // to the nested binding's bind.
      View usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any failure it reports surfaces
      // before message_text_view and the two image views are checked.
      IncludeListItemUsernameBinding binding_usernameLayout = IncludeListItemUsernameBinding.bind(usernameLayout);

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.attachment_icon_image_view;
      ImageView attachmentIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentIconImageView == null) {
        break missingId;
      }

      // The preview image is the last lookup; if both image views are missing, the message names
      // attachment_icon_image_view instead.
      id = R.id.attachment_preview_image_view;
      ImageView attachmentPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentPreviewImageView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type throws ClassCastException.
      return new CmMessageBubbleBinding((LinearLayout) rootView, binding_usernameLayout, messageTextView, attachmentIconImageView, attachmentPreviewImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
