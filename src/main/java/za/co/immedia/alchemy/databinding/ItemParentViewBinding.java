/*
 * Gives typed access to the required children of item_parent_view: a close button, an included
 * username header, a text view, an image view and a video-play image. Both inflate methods build
 * the layout and route its root through bind. bind looks up each child by id in a fixed order and
 * constructs the holder only when every child is present. Otherwise it throws a
 * NullPointerException that names the first id it could not find.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ItemParentViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The included header is exposed as its own binding rather than as a raw view, so its children
   * are reached through that nested object.
   */
  @NonNull
  public final IncludeListItemUsernameBinding chatBubbleUsernameHeader;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView idListItemVideoPlay;

  private ItemParentViewBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull IncludeListItemUsernameBinding chatBubbleUsernameHeader, @NonNull TextView textView, @NonNull ImageView imageView, @NonNull ImageView idListItemVideoPlay) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.chatBubbleUsernameHeader = chatBubbleUsernameHeader;
    this.textView = textView;
    this.imageView = imageView;
    this.idListItemVideoPlay = idListItemVideoPlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here. If attachToParent is true, it is added to the parent by
    // hand, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.item_parent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The include's root view is located and checked first. Only then is it wrapped by
      // IncludeListItemUsernameBinding.bind, which runs before the text, image and play lookups
      // below.
      id = R.id.chat_bubble_username_header;
      View chatBubbleUsernameHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleUsernameHeader == null) {
        break missingId;
      }
      IncludeListItemUsernameBinding binding_chatBubbleUsernameHeader = IncludeListItemUsernameBinding.bind(chatBubbleUsernameHeader);

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.id_list_item_video_play;
      ImageView idListItemVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (idListItemVideoPlay == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is cast to LinearLayout, so a layout
      // whose top element is of another type fails here with a ClassCastException.
      return new ItemParentViewBinding((LinearLayout) rootView, closeButton, binding_chatBubbleUsernameHeader, textView, imageView, idListItemVideoPlay);
    }
    // This line is reached only through a break. getResourceName turns the last id tried into its
    // full resource name, so the exception says which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
