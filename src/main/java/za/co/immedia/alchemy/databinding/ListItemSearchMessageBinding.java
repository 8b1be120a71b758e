/*
 * Holds typed references to the eleven child views of a search-result message row whose root is a
 * LinearLayout. These are an avatar area with image, text and progress bar; sender, group, date
 * and message texts; a thumbnail with a play icon; and a file icon. inflate creates the tree and
 * passes it to bind, which looks up the children in declaration order and stops at the first one
 * that is absent. When all are found, they go to the private constructor. A missing one becomes a
 * NullPointerException naming its resource.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.RoundedImageView;

public final class ListItemSearchMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout avatarParentLayout;

  /**
   * Looked up from rootView like every other field, not from avatarParentLayout. bind therefore
   * does not check that this view sits inside that layout.
   */
  @NonNull
  public final RoundedImageView avatarImageView;

  @NonNull
  public final TextView avatarTextView;

  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  @NonNull
  public final TextView tvSenderName;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvDateTime;

  /**
   * Declared as AppCompatTextView, so the view found under tv_message must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final RoundedImageView idListItemThumbnailImageView;

  @NonNull
  public final ImageView idListItemVideoPlay;

  @NonNull
  public final ImageView fileIcon;

  private ListItemSearchMessageBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout avatarParentLayout, @NonNull RoundedImageView avatarImageView, @NonNull TextView avatarTextView, @NonNull ProgressBar profileAvatarLoadingIndicator, @NonNull TextView tvSenderName, @NonNull TextView tvGroupName, @NonNull TextView tvDateTime, @NonNull AppCompatTextView tvMessage, @NonNull RoundedImageView idListItemThumbnailImageView, @NonNull ImageView idListItemVideoPlay, @NonNull ImageView fileIcon) {
    this.rootView = rootView;
    this.avatarParentLayout = avatarParentLayout;
    this.avatarImageView = avatarImageView;
    this.avatarTextView = avatarTextView;
    this.profileAvatarLoadingIndicator = profileAvatarLoadingIndicator;
    this.tvSenderName = tvSenderName;
    this.tvGroupName = tvGroupName;
    this.tvDateTime = tvDateTime;
    this.tvMessage = tvMessage;
    this.idListItemThumbnailImageView = idListItemThumbnailImageView;
    this.idListItemVideoPlay = idListItemVideoPlay;
    this.fileIcon = fileIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSearchMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the row itself. Adding it by hand below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_search_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSearchMessageBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that could not be
    // found.
    int id;
    // A break leaves this block and skips the return, so control reaches the throw. For example,
    // if tv_group_name is missing, five lookups succeed, the sixth sets id to R.id.tv_group_name,
    // and the exception names that ID.
    missingId: {
      id = R.id.avatar_parent_layout;
      RelativeLayout avatarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarParentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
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

      id = R.id.tv_sender_name;
      TextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.id_list_item_thumbnail_image_view;
      RoundedImageView idListItemThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (idListItemThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.id_list_item_video_play;
      ImageView idListItemVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (idListItemVideoPlay == null) {
        break missingId;
      }

      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the layout's top view is a
      // LinearLayout.
      return new ListItemSearchMessageBinding((LinearLayout) rootView, avatarParentLayout, avatarImageView, avatarTextView, profileAvatarLoadingIndicator, tvSenderName, tvGroupName, tvDateTime, tvMessage, idListItemThumbnailImageView, idListItemVideoPlay, fileIcon);
    }
    // getResourceName turns the numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
