/*
 * Binds the include_list_item_chat_audio layout, a LinearLayout root with a seek bar, two image
 * views, three text views and an inner LinearLayout, to final fields. Callers either inflate the
 * layout or pass an existing root to bind. bind finds each of the seven children in a set order
 * and stops at the first one missing, reporting its resource name in a NullPointerException.
 * Because construction happens only after every lookup returns non-null, each public field can be
 * used without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class IncludeListItemChatAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatSeekBar idAudioRecordingSeekbar;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final TextView listItemChatDuration;

  /**
   * Inner LinearLayout found by ID, distinct from the root held in rootView.
   */
  @NonNull
  public final LinearLayout llUploadProgress;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvUploadProgress;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private IncludeListItemChatAudioBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSeekBar idAudioRecordingSeekbar, @NonNull ImageView ivUpload,
      @NonNull TextView listItemChatDuration, @NonNull LinearLayout llUploadProgress,
      @NonNull ImageView playPauseButton, @NonNull TextView tvFileSize,
      @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.idAudioRecordingSeekbar = idAudioRecordingSeekbar;
    this.ivUpload = ivUpload;
    this.listItemChatDuration = listItemChatDuration;
    this.llUploadProgress = llUploadProgress;
    this.playPauseButton = playPauseButton;
    this.tvFileSize = tvFileSize;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment; the root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns this layout's own root. Manual addView then attaches it
    // when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.include_list_item_chat_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup share one error path. id always holds the last ID
    // tried, so a missing play_pause_button is reported even though five earlier views were found.
    missingId: {
      id = R.id.id_audio_recording_seekbar;
      AppCompatSeekBar idAudioRecordingSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (idAudioRecordingSeekbar == null) {
        break missingId;
      }

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.list_item_chat_duration;
      TextView listItemChatDuration = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatDuration == null) {
        break missingId;
      }

      id = R.id.llUploadProgress;
      LinearLayout llUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llUploadProgress == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvUploadProgress;
      TextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException.
      return new IncludeListItemChatAudioBinding((LinearLayout) rootView, idAudioRecordingSeekbar,
          ivUpload, listItemChatDuration, llUploadProgress, playPauseButton, tvFileSize,
          tvUploadProgress);
    }
    // Converts the numeric id into its resource name so the exception names the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
