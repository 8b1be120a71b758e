/*
 * Binds the include_list_item_chat_reply layout, a LinearLayout holding a username, a trusted
 * icon, a type icon, a message line and a thumbnail frame with its image. Control always runs from
 * inflate to bind, or straight into bind for a view inflated elsewhere. bind checks the six
 * children in the order of the fields and stops at the first missing one. Callers fill and show
 * the child views through the public final fields.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeListItemChatReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentReplyUsernameTextView;

  @NonNull
  public final ImageView attachmentReplyTrustedImageView;

  @NonNull
  public final ImageView attachmentReplyIconImageView;

  @NonNull
  public final TextView attachmentReplyMessageTextView;

  @NonNull
  public final FrameLayout attachmentReplyThumbnailCardView;

  @NonNull
  public final ImageView attachmentReplyThumbnailImageView;

  /**
   * Private, so instances come only from bind, after every child has been checked as non-null.
   */
  private IncludeListItemChatReplyBinding(@NonNull LinearLayout rootView, @NonNull TextView attachmentReplyUsernameTextView, @NonNull ImageView attachmentReplyTrustedImageView, @NonNull ImageView attachmentReplyIconImageView, @NonNull TextView attachmentReplyMessageTextView, @NonNull FrameLayout attachmentReplyThumbnailCardView, @NonNull ImageView attachmentReplyThumbnailImageView) {
    this.rootView = rootView;
    this.attachmentReplyUsernameTextView = attachmentReplyUsernameTextView;
    this.attachmentReplyTrustedImageView = attachmentReplyTrustedImageView;
    this.attachmentReplyIconImageView = attachmentReplyIconImageView;
    this.attachmentReplyMessageTextView = attachmentReplyMessageTextView;
    this.attachmentReplyThumbnailCardView = attachmentReplyThumbnailCardView;
    this.attachmentReplyThumbnailImageView = attachmentReplyThumbnailImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent and no attachment, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not parent; the view is
    // attached by hand on the next lines when asked.
    View root = inflater.inflate(R.layout.include_list_item_chat_reply, parent, false);
    // This dereferences parent, so attachToParent=true with a null parent fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatReplyBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the error
    // path, with id still set to the failed lookup.
    missingId: {
      id = R.id.attachment_reply_username_text_view;
      TextView attachmentReplyUsernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyUsernameTextView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_trusted_image_view;
      ImageView attachmentReplyTrustedImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyTrustedImageView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_icon_image_view;
      ImageView attachmentReplyIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyIconImageView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_message_text_view;
      TextView attachmentReplyMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyMessageTextView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_thumbnail_card_view;
      // The result is cast to FrameLayout at assignment, so a view of another type under this id
      // throws ClassCastException rather than breaking out.
      FrameLayout attachmentReplyThumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyThumbnailCardView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_thumbnail_image_view;
      ImageView attachmentReplyThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyThumbnailImageView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The root is cast to LinearLayout, the type
      // getRoot declares.
      return new IncludeListItemChatReplyBinding((LinearLayout) rootView, attachmentReplyUsernameTextView, attachmentReplyTrustedImageView, attachmentReplyIconImageView, attachmentReplyMessageTextView, attachmentReplyThumbnailCardView, attachmentReplyThumbnailImageView);
    }
    // If, say, the thumbnail image is missing, id is attachment_reply_thumbnail_image_view, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
