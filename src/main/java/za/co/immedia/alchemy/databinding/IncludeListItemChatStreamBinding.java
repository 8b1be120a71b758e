/*
 * Binds the include_list_item_chat_stream layout, a ConstraintLayout root with a header text, seek
 * bar, duration text, image views and two inner LinearLayouts, to final fields. Both inflate
 * overloads create the layout and pass its root to bind. bind searches seven IDs in a fixed order
 * and either constructs the binding with all of them or throws a NullPointerException naming the
 * first absent one. Fields are final and set once, and getRoot returns the ConstraintLayout that
 * owns them.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class IncludeListItemChatStreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final AppCompatSeekBar idAudioRecordingSeekbar;

  @NonNull
  public final TextView listItemChatDuration;

  /**
   * Inner LinearLayout found by ID; playbackBar is a separate one, and neither is the root.
   */
  @NonNull
  public final LinearLayout llContentDetail;

  @NonNull
  public final ImageView mixedImageView;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final LinearLayout playbackBar;

  /**
   * Only bind constructs instances, so all seven views and the root are present.
   */
  private IncludeListItemChatStreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerTitleTextView, @NonNull AppCompatSeekBar idAudioRecordingSeekbar,
      @NonNull TextView listItemChatDuration, @NonNull LinearLayout llContentDetail,
      @NonNull ImageView mixedImageView, @NonNull ImageView playPauseButton,
      @NonNull LinearLayout playbackBar) {
    this.rootView = rootView;
    this.headerTitleTextView = headerTitleTextView;
    this.idAudioRecordingSeekbar = idAudioRecordingSeekbar;
    this.listItemChatDuration = listItemChatDuration;
    this.llContentDetail = llContentDetail;
    this.mixedImageView = mixedImageView;
    this.playPauseButton = playPauseButton;
    this.playbackBar = playbackBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is created without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflated root is returned for bind. A true attachToParent then adds
    // it manually, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.include_list_item_chat_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatStreamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // One labeled block handles every missing view. Setting id before each search means that if
    // llContentDetail is missing, the three preceding views were found and llContentDetail is the
    // ID reported.
    missingId: {
      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.id_audio_recording_seekbar;
      AppCompatSeekBar idAudioRecordingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (idAudioRecordingSeekbar == null) {
        break missingId;
      }

      id = R.id.list_item_chat_duration;
      TextView listItemChatDuration = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatDuration == null) {
        break missingId;
      }

      id = R.id.llContentDetail;
      LinearLayout llContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (llContentDetail == null) {
        break missingId;
      }

      id = R.id.mixed_image_view;
      ImageView mixedImageView = ViewBindings.findChildViewById(rootView, id);
      if (mixedImageView == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      // The last lookup; only after it succeeds is the root cast and the binding built.
      id = R.id.playback_bar;
      LinearLayout playbackBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new IncludeListItemChatStreamBinding((ConstraintLayout) rootView, headerTitleTextView,
          idAudioRecordingSeekbar, listItemChatDuration, llContentDetail, mixedImageView,
          playPauseButton, playbackBar);
    }
    // Reached only by break. getResourceName supplies the readable name of the missing view for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
