/*
 * Binds the chat thread screen, whose root is a bottom sheet layout holding the message list,
 * scroll buttons, a compose bar with attach, camera, send and record buttons, and a recording
 * status panel with its cancel indicators. Both inflate overloads build the tree from
 * R.layout.activity_chat_thread and hand the root to bind. Bind looks up every required child by
 * id, in order, and stops at the first one missing. The included parent block is not exposed as a
 * raw view but wrapped in its own IncludeChatThreadParentBinding, so its inner views are reached
 * through that object. The finished binding only holds references, and it exposes the root twice:
 * through getRoot() and through bottomsheet.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;
import io.github.rockerhieu.emojicon.EmojiconEditText;
import za.co.immedia.alchemy.R;

public final class ActivityChatThreadBinding implements ViewBinding {
  @NonNull
  private final BottomSheetLayout rootView;

  @NonNull
  public final SmoothProgressBar activityChatSmoothProgressBar;

  /**
   * A nested binding rather than a view, built by IncludeChatThreadParentBinding.bind on the
   * included subtree during this class's bind.
   */
  @NonNull
  public final IncludeChatThreadParentBinding parentChat;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton fabScrollUp;

  @NonNull
  public final FloatingActionButton fabScrollDown;

  @NonNull
  public final ExtendedFloatingActionButton fabNewIncoming;

  @NonNull
  public final TextView tvChatReadOnly;

  @NonNull
  public final RelativeLayout chatSendBtmLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final ProgressBar profileAvatarLoadingIndicator;

  @NonNull
  public final ImageButton attachButton;

  @NonNull
  public final ImageButton idCameraChatButton;

  @NonNull
  public final EmojiconEditText activityChatMessageEditText;

  @NonNull
  public final AppCompatImageButton activityChatButtonSend;

  @NonNull
  public final AppCompatImageButton idAndroidButtonRecord;

  @NonNull
  public final FrameLayout idPodcastRecorderContainer;

  @NonNull
  public final RelativeLayout recordingStatus;

  @NonNull
  public final ImageView idRecordingBeepImage;

  @NonNull
  public final TextView idTimerTextView;

  @NonNull
  public final RelativeLayout idRecordingCancelChevron;

  @NonNull
  public final ImageView idCancel1;

  @NonNull
  public final ImageView idCancel2;

  @NonNull
  public final TextView idCancelText;

  /**
   * The same object as rootView; bind casts the root for both instead of looking up a child.
   */
  @NonNull
  public final BottomSheetLayout bottomsheet;

  /**
   * Private so that instances come only from bind, which has already checked every looked-up view
   * for null before calling this.
   */
  private ActivityChatThreadBinding(@NonNull BottomSheetLayout rootView, @NonNull SmoothProgressBar activityChatSmoothProgressBar, @NonNull IncludeChatThreadParentBinding parentChat, @NonNull RecyclerView recyclerView, @NonNull FloatingActionButton fabScrollUp, @NonNull FloatingActionButton fabScrollDown, @NonNull ExtendedFloatingActionButton fabNewIncoming, @NonNull TextView tvChatReadOnly, @NonNull RelativeLayout chatSendBtmLayout, @NonNull ImageView ivAvatar, @NonNull TextView tvAvatar, @NonNull ProgressBar profileAvatarLoadingIndicator, @NonNull ImageButton attachButton, @NonNull ImageButton idCameraChatButton, @NonNull EmojiconEditText activityChatMessageEditText, @NonNull AppCompatImageButton activityChatButtonSend, @NonNull AppCompatImageButton idAndroidButtonRecord, @NonNull FrameLayout idPodcastRecorderContainer, @NonNull RelativeLayout recordingStatus, @NonNull ImageView idRecordingBeepImage, @NonNull TextView idTimerTextView, @NonNull RelativeLayout idRecordingCancelChevron, @NonNull ImageView idCancel1, @NonNull ImageView idCancel2, @NonNull TextView idCancelText, @NonNull BottomSheetLayout bottomsheet) {
    this.rootView = rootView;
    this.activityChatSmoothProgressBar = activityChatSmoothProgressBar;
    this.parentChat = parentChat;
    this.recyclerView = recyclerView;
    this.fabScrollUp = fabScrollUp;
    this.fabScrollDown = fabScrollDown;
    this.fabNewIncoming = fabNewIncoming;
    this.tvChatReadOnly = tvChatReadOnly;
    this.chatSendBtmLayout = chatSendBtmLayout;
    this.ivAvatar = ivAvatar;
    this.tvAvatar = tvAvatar;
    this.profileAvatarLoadingIndicator = profileAvatarLoadingIndicator;
    this.attachButton = attachButton;
    this.idCameraChatButton = idCameraChatButton;
    this.activityChatMessageEditText = activityChatMessageEditText;
    this.activityChatButtonSend = activityChatButtonSend;
    this.idAndroidButtonRecord = idAndroidButtonRecord;
    this.idPodcastRecorderContainer = idPodcastRecorderContainer;
    this.recordingStatus = recordingStatus;
    this.idRecordingBeepImage = idRecordingBeepImage;
    this.idTimerTextView = idTimerTextView;
    this.idRecordingCancelChevron = idRecordingCancelChevron;
    this.idCancel1 = idCancel1;
    this.idCancel2 = idCancel2;
    this.idCancelText = idCancelText;
    this.bottomsheet = bottomsheet;
  }

  @Override
  @NonNull
  public BottomSheetLayout getRoot() {
    // Returns the same instance that the bottomsheet field holds.
    return rootView;
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not turned into params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatThreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so layout params come from it, while adding
    // the root happens below only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatThreadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns any missing view into a single exit. For example, if recycler_view
    // is absent, id holds R.id.recycler_view at the break, and the code after the block reports
    // that name. Because each id is assigned before its lookup, the reported id always matches the
    // lookup that failed.
    missingId: {
      id = R.id.activity_chat_smooth_progress_bar;
      SmoothProgressBar activityChatSmoothProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (activityChatSmoothProgressBar == null) {
        break missingId;
      }

      id = R.id.parent_chat;
      // The include is found as a plain View because only its id is needed here. Its own inner
      // views are checked by IncludeChatThreadParentBinding.bind, which may throw from inside that
      // call, before recycler_view or any later view is looked up.
      View parentChat = ViewBindings.findChildViewById(rootView, id);
      if (parentChat == null) {
        break missingId;
      }
      IncludeChatThreadParentBinding binding_parentChat = IncludeChatThreadParentBinding.bind(parentChat);

      // Lookups search beneath rootView only, so every id from here to id_cancel_text must exist
      // somewhere in this layout's tree, not just directly under the root.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.fab_scroll_up;
      FloatingActionButton fabScrollUp = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollUp == null) {
        break missingId;
      }

      id = R.id.fab_scroll_down;
      FloatingActionButton fabScrollDown = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollDown == null) {
        break missingId;
      }

      id = R.id.fab_new_incoming;
      ExtendedFloatingActionButton fabNewIncoming = ViewBindings.findChildViewById(rootView, id);
      if (fabNewIncoming == null) {
        break missingId;
      }

      id = R.id.tv_chat_read_only;
      TextView tvChatReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvChatReadOnly == null) {
        break missingId;
      }

      id = R.id.chat_send_btm_layout;
      RelativeLayout chatSendBtmLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatSendBtmLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_avatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.profile_avatar_loading_indicator;
      ProgressBar profileAvatarLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (profileAvatarLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.attach_button;
      ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.id_camera_chat_button;
      ImageButton idCameraChatButton = ViewBindings.findChildViewById(rootView, id);
      if (idCameraChatButton == null) {
        break missingId;
      }

      id = R.id.activity_chat_message_edit_text;
      EmojiconEditText activityChatMessageEditText = ViewBindings.findChildViewById(rootView, id);
      if (activityChatMessageEditText == null) {
        break missingId;
      }

      id = R.id.activity_chat_button_send;
      AppCompatImageButton activityChatButtonSend = ViewBindings.findChildViewById(rootView, id);
      if (activityChatButtonSend == null) {
        break missingId;
      }

      id = R.id.id_android_button_record;
      AppCompatImageButton idAndroidButtonRecord = ViewBindings.findChildViewById(rootView, id);
      if (idAndroidButtonRecord == null) {
        break missingId;
      }

      id = R.id.id_podcast_recorder_container;
      FrameLayout idPodcastRecorderContainer = ViewBindings.findChildViewById(rootView, id);
      if (idPodcastRecorderContainer == null) {
        break missingId;
      }

      id = R.id.recording_status;
      RelativeLayout recordingStatus = ViewBindings.findChildViewById(rootView, id);
      if (recordingStatus == null) {
        break missingId;
      }

      id = R.id.id_recording_beep_image;
      ImageView idRecordingBeepImage = ViewBindings.findChildViewById(rootView, id);
      if (idRecordingBeepImage == null) {
        break missingId;
      }

      id = R.id.id_timer_text_view;
      TextView idTimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (idTimerTextView == null) {
        break missingId;
      }

      id = R.id.id_recording_cancel_chevron;
      RelativeLayout idRecordingCancelChevron = ViewBindings.findChildViewById(rootView, id);
      if (idRecordingCancelChevron == null) {
        break missingId;
      }

      id = R.id.id_cancel1;
      ImageView idCancel1 = ViewBindings.findChildViewById(rootView, id);
      if (idCancel1 == null) {
        break missingId;
      }

      id = R.id.id_cancel2;
      ImageView idCancel2 = ViewBindings.findChildViewById(rootView, id);
      if (idCancel2 == null) {
        break missingId;
      }

      id = R.id.id_cancel_text;
      TextView idCancelText = ViewBindings.findChildViewById(rootView, id);
      if (idCancelText == null) {
        break missingId;
      }

      // The bottom sheet needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the layout's root element is a different type.
      BottomSheetLayout bottomsheet = (BottomSheetLayout) rootView;

      // Arguments must follow the constructor's parameter order. Many share a type (several
      // TextViews, ImageViews, RelativeLayouts and two pairs of buttons), so a swapped pair would
      // still compile but bind the wrong views to the fields.
      return new ActivityChatThreadBinding((BottomSheetLayout) rootView, activityChatSmoothProgressBar, binding_parentChat, recyclerView, fabScrollUp, fabScrollDown, fabNewIncoming, tvChatReadOnly, chatSendBtmLayout, ivAvatar, tvAvatar, profileAvatarLoadingIndicator, attachButton, idCameraChatButton, activityChatMessageEditText, activityChatButtonSend, idAndroidButtonRecord, idPodcastRecorderContainer, recordingStatus, idRecordingBeepImage, idTimerTextView, idRecordingCancelChevron, idCancel1, idCancel2, idCancelText, bottomsheet);
    }
    // getResourceName runs only after a failed lookup and turns the int id into a readable name,
    // of the form package:id/entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
