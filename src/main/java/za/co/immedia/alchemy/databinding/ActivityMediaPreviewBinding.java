/*
 * Maps the activity_media_preview layout onto typed fields: a toolbar, an image view, a video
 * view, a caption field and a send button. inflate builds the tree and bind resolves the five
 * children by id in declaration order. It returns a binding only if every lookup succeeds. The
 * first missing id produces a NullPointerException carrying that id's resource name. The root must
 * be a LinearLayout.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar activityChatPreviewToolbar;

  @NonNull
  public final ImageView activityMediaPreviewImageView;

  @NonNull
  public final VideoView activityMediaPreviewVideoView;

  @NonNull
  public final EditText idCaptionEditText;

  @NonNull
  public final Button sendFloatingActionButton;

  /**
   * Private constructor. Instances come only from bind, after each argument has been checked for
   * null.
   */
  private ActivityMediaPreviewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar activityChatPreviewToolbar, @NonNull ImageView activityMediaPreviewImageView, @NonNull VideoView activityMediaPreviewVideoView, @NonNull EditText idCaptionEditText, @NonNull Button sendFloatingActionButton) {
    this.rootView = rootView;
    this.activityChatPreviewToolbar = activityChatPreviewToolbar;
    this.activityMediaPreviewImageView = activityMediaPreviewImageView;
    this.activityMediaPreviewVideoView = activityMediaPreviewVideoView;
    this.idCaptionEditText = idCaptionEditText;
    this.sendFloatingActionButton = sendFloatingActionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment. The caller decides where the returned root goes,
    // for example via setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never lets the inflater attach the view. It adds the view itself only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id pointing at the view that was not found, and the code after this block
    // turns that id into the error message.
    missingId: {
      id = R.id.activity_chat_preview_toolbar;
      Toolbar activityChatPreviewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityChatPreviewToolbar == null) {
        break missingId;
      }

      id = R.id.activity_media_preview_image_view;
      ImageView activityMediaPreviewImageView = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPreviewImageView == null) {
        break missingId;
      }

      id = R.id.activity_media_preview_video_view;
      VideoView activityMediaPreviewVideoView = ViewBindings.findChildViewById(rootView, id);
      if (activityMediaPreviewVideoView == null) {
        break missingId;
      }

      id = R.id.id_caption_edit_text;
      // The generic lookup casts to the declared type on assignment. A view with this id that is
      // not an EditText would raise a ClassCastException rather than the missing-id error.
      EditText idCaptionEditText = ViewBindings.findChildViewById(rootView, id);
      if (idCaptionEditText == null) {
        break missingId;
      }

      id = R.id.send_floating_action_button;
      // Any Button or Button subclass found under this id is accepted here.
      Button sendFloatingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (sendFloatingActionButton == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views. The cast on rootView requires
      // a LinearLayout root.
      return new ActivityMediaPreviewBinding((LinearLayout) rootView, activityChatPreviewToolbar, activityMediaPreviewImageView, activityMediaPreviewVideoView, idCaptionEditText, sendFloatingActionButton);
    }
    // Reports the first child, in lookup order, whose id was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
