/*
 * Binds the include_list_item_username header layout: an avatar area with image, initials text and
 * loading bar, a username with trusted and pin icons, and a header message. bind looks up eight
 * children in field order and throws for the first one missing. The root LinearLayout is kept
 * twice, privately as rootView_ for getRoot and publicly as rootView, and both hold the same
 * object.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.RoundedImageView;

public final class IncludeListItemUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RelativeLayout avatarParentLayout;

  @NonNull
  public final RoundedImageView avatarImageView;

  @NonNull
  public final TextView avatarTextView;

  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  @NonNull
  public final TextView listItemChatUsernameTextView;

  @NonNull
  public final ImageView listItemChatTrustedUserIconImage;

  @NonNull
  public final ImageView listItemChatThreadPin;

  @NonNull
  public final TextView tvHeaderMessage;

  /**
   * The layout's root, the same view getRoot returns; callers show or hide the whole header through it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The last parameter fills the public rootView field; bind passes it the same object as
   * rootView_.
   */
  private IncludeListItemUsernameBinding(@NonNull LinearLayout rootView_, @NonNull RelativeLayout avatarParentLayout, @NonNull RoundedImageView avatarImageView, @NonNull TextView avatarTextView, @NonNull ProgressBar profileAvatarLoadingIndicator, @NonNull TextView listItemChatUsernameTextView, @NonNull ImageView listItemChatTrustedUserIconImage, @NonNull ImageView listItemChatThreadPin, @NonNull TextView tvHeaderMessage, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.avatarParentLayout = avatarParentLayout;
    this.avatarImageView = avatarImageView;
    this.avatarTextView = avatarTextView;
    this.profileAvatarLoadingIndicator = profileAvatarLoadingIndicator;
    this.listItemChatUsernameTextView = listItemChatUsernameTextView;
    this.listItemChatTrustedUserIconImage = listItemChatTrustedUserIconImage;
    this.listItemChatThreadPin = listItemChatThreadPin;
    this.tvHeaderMessage = tvHeaderMessage;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns rootView_, which is identical to the public rootView field, so either one reaches
    // the same view.
    return rootView_;
  }

  @NonNull
  public static IncludeListItemUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the attachment below happens only when the
    // caller asks.
    View root = inflater.inflate(R.layout.include_list_item_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemUsernameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the failing child, for example
    // tv_header_message if only the last lookup fails.
    missingId: {
      id = R.id.avatar_parent_layout;
      RelativeLayout avatarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarParentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      // The avatar is typed as the app's RoundedImageView, so a plain ImageView under this id
      // would fail the cast at assignment.
      RoundedImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatar_text_view;
      TextView avatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextView == null) {
        break missingId;
      }

      id = R.id.profile_avatar_loading_indicator;
      ProgressBar profileAvatarLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.list_item_chat_username_text_view;
      TextView listItemChatUsernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatUsernameTextView == null) {
        break missingId;
      }

      id = R.id.list_item_chat_trusted_user_icon_image;
      ImageView listItemChatTrustedUserIconImage = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatTrustedUserIconImage == null) {
        break missingId;
      }

      id = R.id.list_item_chat_thread_pin;
      ImageView listItemChatThreadPin = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatThreadPin == null) {
        break missingId;
      }

      id = R.id.tv_header_message;
      TextView tvHeaderMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMessage == null) {
        break missingId;
      }

      // The same rootView, cast to LinearLayout, is passed twice: once for getRoot and once for
      // the public rootView field.
      return new IncludeListItemUsernameBinding((LinearLayout) rootView, avatarParentLayout, avatarImageView, avatarTextView, profileAvatarLoadingIndicator, listItemChatUsernameTextView, listItemChatTrustedUserIconImage, listItemChatThreadPin, tvHeaderMessage, (LinearLayout) rootView);
    }
    // Only a failed lookup reaches this point; the resource name of id goes into the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
