/*
 * Binds the include_attachment_layout_audio layout: a LinearLayout root with one required
 * ImageView. inflate builds the tree and bind finds that image by id, throwing if it is missing.
 * getRoot returns the same root given to bind.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeAttachmentLayoutAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentAudioIcon;

  /**
   * Only bind calls this, after the icon lookup succeeded.
   */
  private IncludeAttachmentLayoutAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentAudioIcon) {
    this.rootView = rootView;
    this.attachmentAudioIcon = attachmentAudioIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; adding to it happens below when requested and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_attachment_layout_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentLayoutAudioBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out of this block early is a missing
    // attachment_audio_icon.
    missingId: {
      id = R.id.attachment_audio_icon;
      ImageView attachmentAudioIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentAudioIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new IncludeAttachmentLayoutAudioBinding((LinearLayout) rootView, attachmentAudioIcon);
    }
    // If the icon is absent, the message carries the full resource name of attachment_audio_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
