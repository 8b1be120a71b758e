/*
 * Binds the include_list_item_chat_url_preview layout: a thumbnail frame and image plus title and
 * description text views, all under a LinearLayout root. inflate creates the view tree and passes
 * it to bind. bind fetches each child by id and either returns a complete binding or throws naming
 * the first absent id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeListItemChatUrlPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout thumbnailUrlPreviewCardview;

  @NonNull
  public final ImageView thumbnailUrlPreviewImageview;

  @NonNull
  public final TextView titleUrlPreviewEmojicontextview;

  @NonNull
  public final TextView descriptionUrlPreviewEmojicontextview;

  /**
   * All four child references and the root are stored as given; bind is the only caller, and it
   * passes nothing null.
   */
  private IncludeListItemChatUrlPreviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout thumbnailUrlPreviewCardview, @NonNull ImageView thumbnailUrlPreviewImageview, @NonNull TextView titleUrlPreviewEmojicontextview, @NonNull TextView descriptionUrlPreviewEmojicontextview) {
    this.rootView = rootView;
    this.thumbnailUrlPreviewCardview = thumbnailUrlPreviewCardview;
    this.thumbnailUrlPreviewImageview = thumbnailUrlPreviewImageview;
    this.titleUrlPreviewEmojicontextview = titleUrlPreviewEmojicontextview;
    this.descriptionUrlPreviewEmojicontextview = descriptionUrlPreviewEmojicontextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemChatUrlPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemChatUrlPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. It is not attached here, so the returned root is
    // the layout root.
    View root = inflater.inflate(R.layout.include_list_item_chat_url_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemChatUrlPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order, and each failed one jumps out of the block with id set
    // to that child.
    missingId: {
      id = R.id.thumbnail_url_preview_cardview;
      FrameLayout thumbnailUrlPreviewCardview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUrlPreviewCardview == null) {
        break missingId;
      }

      id = R.id.thumbnail_url_preview_imageview;
      ImageView thumbnailUrlPreviewImageview = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailUrlPreviewImageview == null) {
        break missingId;
      }

      // The field is typed TextView, so any TextView subclass in the layout is accepted under this
      // id.
      id = R.id.title_url_preview_emojicontextview;
      TextView titleUrlPreviewEmojicontextview = ViewBindings.findChildViewById(rootView, id);
      if (titleUrlPreviewEmojicontextview == null) {
        break missingId;
      }

      id = R.id.description_url_preview_emojicontextview;
      TextView descriptionUrlPreviewEmojicontextview = ViewBindings.findChildViewById(rootView, id);
      if (descriptionUrlPreviewEmojicontextview == null) {
        break missingId;
      }

      // The root view passed to bind must itself be a LinearLayout, or this cast throws.
      return new IncludeListItemChatUrlPreviewBinding((LinearLayout) rootView, thumbnailUrlPreviewCardview, thumbnailUrlPreviewImageview, titleUrlPreviewEmojicontextview, descriptionUrlPreviewEmojicontextview);
    }
    // Every break lands here; the id is turned into its resource name so the message shows which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
