/*
 * Binds the include_attachment_layout_reply layout, a LinearLayout root with seven required
 * children: a thumbnail CardView and its ImageView, a spacer view, a username TextView, two
 * further ImageViews and a message TextView. inflate builds the tree and bind looks up the
 * children in that order. The first one not found ends the lookups with an exception naming its
 * id; otherwise all seven go to the private constructor. The fields are final, so one binding
 * always refers to the same views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeAttachmentLayoutReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as CardView, so the view under attachment_reply_thumbnail_card_view must be a
   * CardView or subclass, or bind throws ClassCastException at the assignment.
   */
  @NonNull
  public final CardView attachmentReplyThumbnailCardView;

  @NonNull
  public final ImageView attachmentReplyThumbnailImageView;

  /**
   * Kept as a plain View, so bind accepts any view class under horizontal_spacer; only its
   * presence is checked.
   */
  @NonNull
  public final View horizontalSpacer;

  /**
   * The id carries a list_item_chat prefix but is looked up in this layout like the others and is
   * just as required.
   */
  @NonNull
  public final TextView listItemChatUsernameTextView;

  @NonNull
  public final ImageView attachmentReplyTrustedImageView;

  @NonNull
  public final ImageView attachmentReplyIconImageView;

  @NonNull
  public final TextView attachmentReplyMessageTextView;

  /**
   * Only bind calls this, after all seven lookups returned non-null views.
   */
  private IncludeAttachmentLayoutReplyBinding(@NonNull LinearLayout rootView, @NonNull CardView attachmentReplyThumbnailCardView, @NonNull ImageView attachmentReplyThumbnailImageView, @NonNull View horizontalSpacer, @NonNull TextView listItemChatUsernameTextView, @NonNull ImageView attachmentReplyTrustedImageView, @NonNull ImageView attachmentReplyIconImageView, @NonNull TextView attachmentReplyMessageTextView) {
    this.rootView = rootView;
    this.attachmentReplyThumbnailCardView = attachmentReplyThumbnailCardView;
    this.attachmentReplyThumbnailImageView = attachmentReplyThumbnailImageView;
    this.horizontalSpacer = horizontalSpacer;
    this.listItemChatUsernameTextView = listItemChatUsernameTextView;
    this.attachmentReplyTrustedImageView = attachmentReplyTrustedImageView;
    this.attachmentReplyIconImageView = attachmentReplyIconImageView;
    this.attachmentReplyMessageTextView = attachmentReplyMessageTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params only; adding to it is done separately and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_attachment_layout_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order; any null result breaks out with id left on that view, so
    // with several views absent only the earliest is named.
    missingId: {
      id = R.id.attachment_reply_thumbnail_card_view;
      CardView attachmentReplyThumbnailCardView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyThumbnailCardView == null) {
        break missingId;
      }

      id = R.id.attachment_reply_thumbnail_image_view;
      ImageView attachmentReplyThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentReplyThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.horizontal_spacer;
      View horizontalSpacer = ViewBindings.findChildViewById(rootView, id);
      if (horizontalSpacer == null) {
        break missingId;
      }

      id = R.id.list_item_chat_username_text_view;
      TextView listItemChatUsernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatUsernameTextView == null) {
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

      // Reached only when all seven views exist; the cast fails if the root is not a LinearLayout.
      return new IncludeAttachmentLayoutReplyBinding((LinearLayout) rootView, attachmentReplyThumbnailCardView, attachmentReplyThumbnailImageView, horizontalSpacer, listItemChatUsernameTextView, attachmentReplyTrustedImageView, attachmentReplyIconImageView, attachmentReplyMessageTextView);
    }
    // Example: if attachment_reply_trusted_image_view is missing, the first four lookups succeed,
    // the fifth breaks out, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
