/*
 * Binds the fragment_chat layout to typed fields so callers reach its views without repeated id
 * lookups. A caller gets an instance from inflate, which inflates the layout and hands the root to
 * bind, or from bind on a tree that is already inflated. bind looks up each required view by its
 * R.id under the root, stops at the first one that is absent and throws with that id's resource
 * name, and otherwise stores every view in a public final field. The root must be a
 * BottomSheetLayout, and the unread floater is wrapped in its own nested binding.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.RoundedImageView;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

/**
 * Holds one reference per required view. Each is set once by the private constructor and never
 * reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class FragmentChatBinding implements ViewBinding {
  /**
   * The root passed to bind, kept private and exposed through getRoot. It is the same object as
   * bottomsheet, because bind passes the cast root for both.
   */
  @NonNull
  private final BottomSheetLayout rootView;

  @NonNull
  public final AppCompatImageButton activityChatButtonSend;

  @NonNull
  public final ProgressBar activityChatLoadingIndicator;

  @NonNull
  public final EmojiconEditText activityChatMessageEditText;

  @NonNull
  public final SmoothProgressBar activityChatSmoothProgressBar;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final RoundedImageView avatarImageView;

  @NonNull
  public final RelativeLayout avatarParentLayout;

  @NonNull
  public final TextView avatarTextView;

  /**
   * Not found by id: bind fills it with the root itself, so it is the object getRoot returns.
   */
  @NonNull
  public final BottomSheetLayout bottomsheet;

  @NonNull
  public final RelativeLayout chatSendBtmLayout;

  @NonNull
  public final ExtendedFloatingActionButton fabNewIncoming;

  @NonNull
  public final FloatingActionButton fabScrollDown;

  @NonNull
  public final AppCompatImageButton idAndroidButtonRecord;

  @NonNull
  public final ImageButton idCameraChatButton;

  @NonNull
  public final TextView idCampaignTextPrompt;

  @NonNull
  public final ImageView idCancel1;

  @NonNull
  public final ImageView idCancel2;

  @NonNull
  public final TextView idCancelText;

  @NonNull
  public final RelativeLayout idMainContainer;

  @NonNull
  public final RelativeLayout idPodcastRecorderContainer;

  @NonNull
  public final ImageView idRecordingBeepImage;

  @NonNull
  public final RelativeLayout idRecordingCancelChevron;

  @NonNull
  public final TextView idTimerTextView;

  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  @NonNull
  public final RelativeLayout recordingStatus;

  @NonNull
  public final RecyclerListView recyclerView;

  @NonNull
  public final RelativeLayout rlytBottom;

  @NonNull
  public final TextView tvChatReadOnly;

  /**
   * Holds the nested binding for the unread floater rather than the floater view, so its inner
   * views are reached through that binding.
   */
  @NonNull
  public final ListItemChatUnreadFloaterBinding unreadFloatingIndicator;

  /**
   * Private, so instances are built only by bind. It only stores views that bind has already
   * checked for null.
   */
  private FragmentChatBinding(@NonNull BottomSheetLayout rootView,
      @NonNull AppCompatImageButton activityChatButtonSend,
      @NonNull ProgressBar activityChatLoadingIndicator,
      @NonNull EmojiconEditText activityChatMessageEditText,
      @NonNull SmoothProgressBar activityChatSmoothProgressBar, @NonNull ImageButton attachButton,
      @NonNull RoundedImageView avatarImageView, @NonNull RelativeLayout avatarParentLayout,
      @NonNull TextView avatarTextView, @NonNull BottomSheetLayout bottomsheet,
      @NonNull RelativeLayout chatSendBtmLayout, @NonNull ExtendedFloatingActionButton fabNewIncoming,
      @NonNull FloatingActionButton fabScrollDown,
      @NonNull AppCompatImageButton idAndroidButtonRecord, @NonNull ImageButton idCameraChatButton,
      @NonNull TextView idCampaignTextPrompt, @NonNull ImageView idCancel1,
      @NonNull ImageView idCancel2, @NonNull TextView idCancelText,
      @NonNull RelativeLayout idMainContainer, @NonNull RelativeLayout idPodcastRecorderContainer,
      @NonNull ImageView idRecordingBeepImage, @NonNull RelativeLayout idRecordingCancelChevron,
      @NonNull TextView idTimerTextView, @NonNull ProgressBar profileAvatarLoadingIndicator,
      @NonNull RelativeLayout recordingStatus, @NonNull RecyclerListView recyclerView,
      @NonNull RelativeLayout rlytBottom, @NonNull TextView tvChatReadOnly,
      @NonNull ListItemChatUnreadFloaterBinding unreadFloatingIndicator) {
    this.rootView = rootView;
    this.activityChatButtonSend = activityChatButtonSend;
    this.activityChatLoadingIndicator = activityChatLoadingIndicator;
    this.activityChatMessageEditText = activityChatMessageEditText;
    this.activityChatSmoothProgressBar = activityChatSmoothProgressBar;
    this.attachButton = attachButton;
    this.avatarImageView = avatarImageView;
    this.avatarParentLayout = avatarParentLayout;
    this.avatarTextView = avatarTextView;
    this.bottomsheet = bottomsheet;
    this.chatSendBtmLayout = chatSendBtmLayout;
    this.fabNewIncoming = fabNewIncoming;
    this.fabScrollDown = fabScrollDown;
    this.idAndroidButtonRecord = idAndroidButtonRecord;
    this.idCameraChatButton = idCameraChatButton;
    this.idCampaignTextPrompt = idCampaignTextPrompt;
    this.idCancel1 = idCancel1;
    this.idCancel2 = idCancel2;
    this.idCancelText = idCancelText;
    this.idMainContainer = idMainContainer;
    this.idPodcastRecorderContainer = idPodcastRecorderContainer;
    this.idRecordingBeepImage = idRecordingBeepImage;
    this.idRecordingCancelChevron = idRecordingCancelChevron;
    this.idTimerTextView = idTimerTextView;
    this.profileAvatarLoadingIndicator = profileAvatarLoadingIndicator;
    this.recordingStatus = recordingStatus;
    this.recyclerView = recyclerView;
    this.rlytBottom = rlytBottom;
    this.tvChatReadOnly = tvChatReadOnly;
    this.unreadFloatingIndicator = unreadFloatingIndicator;
  }

  /**
   * Returns the root given to bind, typed as BottomSheetLayout so callers need no cast.
   */
  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must add it somewhere itself.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given it supplies layout params for the root, and attachToParent decides
   * whether the root is then added to it.
   */
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself rather than parent. Attaching,
    // when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a view that is absent throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an inflated tree, for example one a fragment inflated itself. Each
   * lookup's generic result is cast to its field type on assignment, so a view of the wrong class
   * throws ClassCastException instead of being reported as absent.
   */
  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The block ends in return, so code after it runs only after a break, with id still holding
    // the lookup that failed. Lookups run in a fixed order, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.activity_chat_button_send;
      // findChildViewById searches the views below rootView, not rootView itself. A null result
      // means no view with this id exists under the root.
      AppCompatImageButton activityChatButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (activityChatButtonSend == null) {
        break missingId;
      }

      id = R.id.activity_chat_loading_indicator;
      ProgressBar activityChatLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityChatLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.activity_chat_message_edit_text;
      EmojiconEditText activityChatMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityChatMessageEditText == null) {
        break missingId;
      }

      id = R.id.activity_chat_smooth_progress_bar;
      SmoothProgressBar activityChatSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityChatSmoothProgressBar == null) {
        break missingId;
      }

      id = R.id.attach_button;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.avatar_image_view;
      RoundedImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.avatar_parent_layout;
      RelativeLayout avatarParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarParentLayout == null) {
        break missingId;
      }

      id = R.id.avatar_text_view;
      TextView avatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (avatarTextView == null) {
        break missingId;
      }

      // The root is taken as the bottom sheet without a lookup. The cast throws ClassCastException
      // if the layout root is another type, and it runs only after the eight lookups above have
      // passed.
      BottomSheetLayout bottomsheet = (BottomSheetLayout) rootView;

      id = R.id.chat_send_btm_layout;
      RelativeLayout chatSendBtmLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSendBtmLayout == null) {
        break missingId;
      }

      id = R.id.fab_new_incoming;
      ExtendedFloatingActionButton fabNewIncoming = ViewBindings.findChildViewById(rootView, id);
      if (fabNewIncoming == null) {
        break missingId;
      }

      id = R.id.fab_scroll_down;
      FloatingActionButton fabScrollDown = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollDown == null) {
        break missingId;
      }

      id = R.id.id_android_button_record;
      AppCompatImageButton idAndroidButtonRecord = ViewBindings.findChildViewById(rootView, id);
      if (idAndroidButtonRecord == null) {
        break missingId;
      }

      id = R.id.id_camera_chat_button;
      ImageButton idCameraChatButton = ViewBindings.findChildViewById(rootView, id);
      if (idCameraChatButton == null) {
        break missingId;
      }

      id = R.id.id_campaign_text_prompt;
      TextView idCampaignTextPrompt = ViewBindings.findChildViewById(rootView, id);
      if (idCampaignTextPrompt == null) {
        break missingId;
      }

      id = R.id.id_cancel_1;
      ImageView idCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (idCancel1 == null) {
        break missingId;
      }

      id = R.id.id_cancel_2;
      ImageView idCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (idCancel2 == null) {
        break missingId;
      }

      id = R.id.id_cancel_text;
      TextView idCancelText = ViewBindings.findChildViewById(rootView, id);
      if (idCancelText == null) {
        break missingId;
      }

      id = R.id.id_main_container;
      RelativeLayout idMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (idMainContainer == null) {
        break missingId;
      }

      id = R.id.id_podcast_recorder_container;
      RelativeLayout idPodcastRecorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (idPodcastRecorderContainer == null) {
        break missingId;
      }

      id = R.id.id_recording_beep_image;
      ImageView idRecordingBeepImage = ViewBindings.findChildViewById(rootView, id);
      if (idRecordingBeepImage == null) {
        break missingId;
      }

      id = R.id.id_recording_cancel_chevron;
      RelativeLayout idRecordingCancelChevron = ViewBindings.findChildViewById(rootView, id);
      if (idRecordingCancelChevron == null) {
        break missingId;
      }

      id = R.id.id_timer_text_view;
      TextView idTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTimerTextView == null) {
        break missingId;
      }

      id = R.id.profile_avatar_loading_indicator;
      ProgressBar profileAvatarLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.recording_status;
      RelativeLayout recordingStatus = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatus == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerListView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlyt_bottom;
      RelativeLayout rlytBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlytBottom == null) {
        break missingId;
      }

      id = R.id.tv_chat_read_only;
      TextView tvChatReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvChatReadOnly == null) {
        break missingId;
      }

      id = R.id.unread_floating_indicator;
      // Kept as a plain View because it is handed to the nested binding class below rather than
      // stored directly.
      View unreadFloatingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (unreadFloatingIndicator == null) {
        break missingId;
      }
      // Wraps the floater root in its own binding, which is what the unreadFloatingIndicator field
      // exposes.
      ListItemChatUnreadFloaterBinding binding_unreadFloatingIndicator = ListItemChatUnreadFloaterBinding.bind(unreadFloatingIndicator);

      // Passes the cast root twice, as rootView and as bottomsheet, so both fields refer to one
      // object.
      return new FragmentChatBinding((BottomSheetLayout) rootView, activityChatButtonSend,
          activityChatLoadingIndicator, activityChatMessageEditText,
          activityChatSmoothProgressBar, attachButton, avatarImageView, avatarParentLayout,
          avatarTextView, bottomsheet, chatSendBtmLayout, fabNewIncoming, fabScrollDown,
          idAndroidButtonRecord, idCameraChatButton, idCampaignTextPrompt, idCancel1, idCancel2,
          idCancelText, idMainContainer, idPodcastRecorderContainer, idRecordingBeepImage,
          idRecordingCancelChevron, idTimerTextView, profileAvatarLoadingIndicator, recordingStatus,
          recyclerView, rlytBottom, tvChatReadOnly, binding_unreadFloatingIndicator);
    }
    // Turns the failing id into its resource name, in the package:type/entry form. For example, a
    // layout without attach_button breaks out at the fifth lookup with id set to
    // R.id.attach_button, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure, so no partly filled binding is ever built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
