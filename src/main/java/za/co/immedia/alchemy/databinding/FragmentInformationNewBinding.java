/*
 * Binds the fragment_information_new layout: image, text, layout, web view and button children
 * under a LinearLayout root, exposed as public final fields. bind fills all eleven fields from
 * their ids in declaration order and stops at the first id that is absent, throwing
 * NullPointerException with its resource name. inflate is a thin front end that inflates the
 * layout and delegates to bind. Because the only constructor is private, every instance has passed
 * all eleven lookups.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class FragmentInformationNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView thumbnailImageView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView privatePublicGroupText;

  @NonNull
  public final TextView chatGroupMemberCount;

  @NonNull
  public final TextView chatGroupDescription;

  @NonNull
  public final ImageView muteUnmuteGroup;

  /**
   * Declared as LinearLayout, so the view under ll_join must be a LinearLayout or a subclass; a
   * view of another type under that id fails with ClassCastException at the assignment in bind.
   */
  @NonNull
  public final LinearLayout llJoin;

  @NonNull
  public final TextView tvJoinLabel;

  /**
   * Declared and looked up as a TextView, not a Button, so code using it only gets TextView
   * methods.
   */
  @NonNull
  public final TextView joinGroupButton;

  @NonNull
  public final WebView wvInfo;

  @NonNull
  public final Button btnOk;

  private FragmentInformationNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView thumbnailImageView, @NonNull TextView titleTextView, @NonNull TextView privatePublicGroupText, @NonNull TextView chatGroupMemberCount, @NonNull TextView chatGroupDescription, @NonNull ImageView muteUnmuteGroup, @NonNull LinearLayout llJoin, @NonNull TextView tvJoinLabel, @NonNull TextView joinGroupButton, @NonNull WebView wvInfo, @NonNull Button btnOk) {
    this.rootView = rootView;
    this.thumbnailImageView = thumbnailImageView;
    this.titleTextView = titleTextView;
    this.privatePublicGroupText = privatePublicGroupText;
    this.chatGroupMemberCount = chatGroupMemberCount;
    this.chatGroupDescription = chatGroupDescription;
    this.muteUnmuteGroup = muteUnmuteGroup;
    this.llJoin = llJoin;
    this.tvJoinLabel = tvJoinLabel;
    this.joinGroupButton = joinGroupButton;
    this.wvInfo = wvInfo;
    this.btnOk = btnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInformationNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root: no parent and no attaching, so the caller must add getRoot() to a
    // hierarchy itself if it needs one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInformationNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams matching the parent's
    // type while leaving it unattached.
    View root = inflater.inflate(R.layout.fragment_information_new, parent, false);
    // A null parent with attachToParent true fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInformationNewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each failed lookup into a jump to the error path below; the return
    // inside it is reached only when all eleven ids resolved.
    missingId: {
      id = R.id.thumbnail_image_view;
      ImageView thumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.private_public_group_text;
      TextView privatePublicGroupText = ViewBindings.findChildViewById(rootView, id);
      if (privatePublicGroupText == null) {
        break missingId;
      }

      id = R.id.chat_group_member_count;
      TextView chatGroupMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupMemberCount == null) {
        break missingId;
      }

      id = R.id.chat_group_description;
      TextView chatGroupDescription = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupDescription == null) {
        break missingId;
      }

      id = R.id.mute_unmute_group;
      ImageView muteUnmuteGroup = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmuteGroup == null) {
        break missingId;
      }

      id = R.id.ll_join;
      LinearLayout llJoin = ViewBindings.findChildViewById(rootView, id);
      if (llJoin == null) {
        break missingId;
      }

      id = R.id.tv_join_label;
      TextView tvJoinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinLabel == null) {
        break missingId;
      }

      id = R.id.join_group_button;
      TextView joinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupButton == null) {
        break missingId;
      }

      id = R.id.wv_info;
      WebView wvInfo = ViewBindings.findChildViewById(rootView, id);
      if (wvInfo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; a root of any other type
      // throws ClassCastException.
      return new FragmentInformationNewBinding((LinearLayout) rootView, thumbnailImageView, titleTextView, privatePublicGroupText, chatGroupMemberCount, chatGroupDescription, muteUnmuteGroup, llJoin, tvJoinLabel, joinGroupButton, wvInfo, btnOk);
    }
    // If wv_info is absent, thumbnail_image_view through join_group_button are found, id is left
    // at R.id.wv_info, and the message ends with ":id/wv_info" after the resource package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
