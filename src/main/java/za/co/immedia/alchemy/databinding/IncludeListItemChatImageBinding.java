/*
 * Binds the include_list_item_chat_image layout, a RelativeLayout root with thumbnail, play, more
 * and upload-progress views, to final fields. inflate produces the root and bind resolves eight
 * child IDs in sequence, stopping at the first one missing. The root is exposed both through
 * getRoot and as idThumbnailParentLayout. Only a fully resolved set of views reaches the private
 * constructor, so every public field is non-null once an instance exists.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.RoundedImageView;

public final class IncludeListItemChatImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView idListItemFileNotExist;

  /**
   * Declared with the app's RoundedImageView type, so the view with this ID in the layout must be
   * that class for the lookup result to be assigned.
   */
  @NonNull
  public final RoundedImageView idListItemThumbnailImageView;

  @NonNull
  public final ImageView idListItemVideoPlay;

  @NonNull
  public final AppCompatImageView idMoreImageView;

  /**
   * The root itself, obtained by casting rather than by ID lookup.
   */
  @NonNull
  public final RelativeLayout idThumbnailParentLayout;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llUploadProgress;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvUploadProgress;

  /**
   * Takes ten views; the first and sixth are the same root object when called from bind.
   */
  private IncludeListItemChatImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView idListItemFileNotExist,
      @NonNull RoundedImageView idListItemThumbnailImageView, @NonNull ImageView idListItemVideoPlay,
      @NonNull AppCompatImageView idMoreImageView, @NonNull RelativeLayout idThumbnailParentLayout,
      @NonNull ImageView ivUpload, @NonNull LinearLayout llUploadProgress,
      @NonNull TextView tvFileSize, @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.idListItemFileNotExist = idListItemFileNotExist;
    this.idListItemThumbnailImageView = idListItemThumbnailImageView;
    this.idListItemVideoPlay = idListItemVideoPlay;
    this.idMoreImageView = idMoreImageView;
    this.idThumbnailParentLayout = idThumbnailParentLayout;
    this.ivUpload = ivUpload;
    this.llUploadProgress = llUploadProgress;
    this.tvFileSize = tvFileSize;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout root instead of the parent. When attachToParent is true, the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_list_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id still set to its target. If id_more_image_view is
    // absent, for instance, the four upload-related views are not searched and that ID is
    // reported.
    missingId: {
      id = R.id.id_list_item_file_not_exist;
      TextView idListItemFileNotExist = ViewBindings.findChildViewById(rootView, id);
      if (idListItemFileNotExist == null) {
        break missingId;
      }

      id = R.id.id_list_item_thumbnail_image_view;
      RoundedImageView idListItemThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (idListItemThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.id_list_item_video_play;
      ImageView idListItemVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (idListItemVideoPlay == null) {
        break missingId;
      }

      id = R.id.id_more_image_view;
      AppCompatImageView idMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (idMoreImageView == null) {
        break missingId;
      }

      // findChildViewById only searches descendants, so the root is taken by cast. A root that is
      // not a RelativeLayout throws ClassCastException here, with id still holding the previous
      // lookup.
      RelativeLayout idThumbnailParentLayout = (RelativeLayout) rootView;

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

      // The cast of rootView repeats the earlier one and yields the same object as
      // idThumbnailParentLayout.
      return new IncludeListItemChatImageBinding((RelativeLayout) rootView, idListItemFileNotExist,
          idListItemThumbnailImageView, idListItemVideoPlay, idMoreImageView,
          idThumbnailParentLayout, ivUpload, llUploadProgress, tvFileSize, tvUploadProgress);
    }
    // Translates the stored numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
