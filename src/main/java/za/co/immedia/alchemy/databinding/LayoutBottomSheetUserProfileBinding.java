/*
 * Provides typed access to the views of the layout_bottom_sheet_user_profile layout. These are an
 * avatar image and its text fallback area, a loading indicator, the username text, a
 * trusted-status icon, a RecyclerView of profile fields, and block and report buttons. The inflate
 * methods create the layout and feed its root to bind. bind resolves all eight children by id in a
 * fixed sequence, returns a holder only if none is missing, and otherwise throws with the first
 * missing name.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.RoundedImageView;

public final class LayoutBottomSheetUserProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as RoundedImageView, so the avatar_image_view element in the layout must be
   * that class. Otherwise the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundedImageView avatarImageView;

  @NonNull
  public final TextView avatarTextView;

  /**
   * This field and the avatar views above it are each required. Any that is absent stops bind
   * before later fields are looked up.
   */
  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  @NonNull
  public final TextView profileUsernameTextView;

  @NonNull
  public final ImageView profileTrustedIconImageView;

  /**
   * Only the RecyclerView itself is held here. Its adapter and items are not set by this binding.
   */
  @NonNull
  public final RecyclerView profileFieldsRecyclerView;

  @NonNull
  public final Button blockMemberButton;

  @NonNull
  public final Button reportMemberButton;

  private LayoutBottomSheetUserProfileBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatarImageView, @NonNull TextView avatarTextView, @NonNull ProgressBar profileAvatarLoadingIndicator, @NonNull TextView profileUsernameTextView, @NonNull ImageView profileTrustedIconImageView, @NonNull RecyclerView profileFieldsRecyclerView, @NonNull Button blockMemberButton, @NonNull Button reportMemberButton) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.avatarTextView = avatarTextView;
    this.profileAvatarLoadingIndicator = profileAvatarLoadingIndicator;
    this.profileUsernameTextView = profileUsernameTextView;
    this.profileTrustedIconImageView = profileTrustedIconImageView;
    this.profileFieldsRecyclerView = profileFieldsRecyclerView;
    this.blockMemberButton = blockMemberButton;
    this.reportMemberButton = reportMemberButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomSheetUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; attaching, if requested, happens by hand on
    // the next lines, which need a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_sheet_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomSheetUserProfileBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so a break leaves the id of the first missing child. For
    // example, if the first five views resolve but profile_fields_recycler_view does not, the
    // message names that id and the two button lookups never run.
    missingId: {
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

      id = R.id.profile_username_text_view;
      TextView profileUsernameTextView = ViewBindings.findChildViewById(rootView, id);
      if (profileUsernameTextView == null) {
        break missingId;
      }

      id = R.id.profile_trusted_icon_image_view;
      ImageView profileTrustedIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileTrustedIconImageView == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById returns null both when no child has this id and when the
      // root is not a ViewGroup. Either case takes the break.
      id = R.id.profile_fields_recycler_view;
      RecyclerView profileFieldsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (profileFieldsRecyclerView == null) {
        break missingId;
      }

      id = R.id.block_member_button;
      Button blockMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (blockMemberButton == null) {
        break missingId;
      }

      id = R.id.report_member_button;
      Button reportMemberButton = ViewBindings.findChildViewById(rootView, id);
      if (reportMemberButton == null) {
        break missingId;
      }

      // All eight children were found. The root must be a LinearLayout for this cast to succeed.
      return new LayoutBottomSheetUserProfileBinding((LinearLayout) rootView, avatarImageView, avatarTextView, profileAvatarLoadingIndicator, profileUsernameTextView, profileTrustedIconImageView, profileFieldsRecyclerView, blockMemberButton, reportMemberButton);
    }
    // This code is reached only by a break. The resource name of the last id tried becomes part of
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
