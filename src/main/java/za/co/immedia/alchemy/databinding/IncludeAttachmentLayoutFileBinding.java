/*
 * Binds the include_attachment_layout_file layout, whose LinearLayout root must contain an
 * ImageView with id attachment_file_icon. Both inflate methods end in bind, which either returns a
 * binding holding the root and that icon or throws naming the missing id.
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

public final class IncludeAttachmentLayoutFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attachmentFileIcon;

  /**
   * Reached only through bind, so the icon field is never null.
   */
  private IncludeAttachmentLayoutFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView attachmentFileIcon) {
    this.rootView = rootView;
    this.attachmentFileIcon = attachmentFileIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the next lines add the root to the parent only when the flag is
    // true.
    View root = inflater.inflate(R.layout.include_attachment_layout_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentLayoutFileBinding bind(@NonNull View rootView) {
    int id;
    // One lookup guards construction; a null result jumps past the return to the exception.
    missingId: {
      id = R.id.attachment_file_icon;
      ImageView attachmentFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (attachmentFileIcon == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new IncludeAttachmentLayoutFileBinding((LinearLayout) rootView, attachmentFileIcon);
    }
    // Resolves the missing id to its resource name, so the exception text identifies
    // attachment_file_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
