/*
 * Binds the include_list_item_chat_file_preview layout to final fields: two image views, two text
 * views for the file, upload progress views, and the root LinearLayout. Inflation paths end in
 * bind. bind looks up six children by ID and exposes the root under a second name,
 * filePreviewBubble. A missing child stops bind at that ID and raises a NullPointerException
 * naming it, so a constructed instance never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class IncludeListItemChatFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  /**
   * Same object as getRoot; it is the root cast, not a looked-up child.
   */
  @NonNull
  public final LinearLayout filePreviewBubble;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llUploadProgress;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvUploadProgress;

  /**
   * Private; only bind calls it, after confirming every view exists.
   */
  private IncludeListItemChatFilePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull LinearLayout filePreviewBubble, @NonNull ImageView ivUpload,
      @NonNull LinearLayout llUploadProgress, @NonNull TextView tvFileSize,
      @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.filePreviewBubble = filePreviewBubble;
    this.ivUpload = ivUpload;
    this.llUploadProgress = llUploadProgress;
    this.tvFileSize = tvFileSize;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as this layout's root. Attaching is done by hand
    // afterwards and requires parent to be non-null.
    View root = inflater.inflate(R.layout.include_list_item_chat_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatFilePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order. id records the current target, so the error names the first
    // absent view, for example file_name if the icon exists but the name text does not.
    missingId: {
      id = R.id.file_icon;
      ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      // The root is cast here, between lookups, and id is not changed. A non-LinearLayout root
      // therefore throws ClassCastException rather than the missing-view error.
      LinearLayout filePreviewBubble = (LinearLayout) rootView;

      id = R.id.ivUpload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.llUploadProgress;
      LinearLayout llUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (llUploadProgress == null) {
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

      // rootView is passed twice: once as the root and once as filePreviewBubble.
      return new IncludeListItemChatFilePreviewBinding((LinearLayout) rootView, fileIcon, fileName,
          filePreviewBubble, ivUpload, llUploadProgress, tvFileSize, tvUploadProgress);
    }
    // Runs only after a break. The resource name of the stored id labels the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
