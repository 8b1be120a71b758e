/*
 * Wraps the view tree of layout list_item_chat_outbound_stream in an object that holds typed,
 * non-null references to its children, so callers can reach each child without repeated lookups.
 * The inflate methods build the tree and pass its root to bind. bind finds each required child by
 * ID, wraps each included sub-layout in its own binding, and passes all results to the private
 * constructor. If a required view cannot be found, bind throws a NullPointerException naming that
 * ID, so a returned instance has every field set. The fields are final and are never reassigned
 * after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import za.co.immedia.alchemy.R;

/**
 * Instances are created only by bind, either directly or through inflate, because the constructor
 * is private.
 */
public final class ListItemChatOutboundStreamBinding implements ViewBinding {
  /**
   * This is the root of the bound tree and is what getRoot returns; listItemChatLayout refers to
   * this same view object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final ImageView closeBillboardButton;

  /**
   * This field is a nested binding, not a view: bind wraps the included sub-layout found under
   * file_preview_bubble. idThumbnailParentLayout, layoutAudio, layoutStream and urlPreviewLayout
   * are built the same way.
   */
  @NonNull
  public final IncludeListItemChatFilePreviewBinding filePreviewBubble;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final IncludeListItemChatImageBinding idThumbnailParentLayout;

  @NonNull
  public final LinearLayout includeReactionsLayout;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final IncludeListItemChatAudioBinding layoutAudio;

  @NonNull
  public final IncludeListItemChatStreamBinding layoutStream;

  /**
   * This view is not looked up by ID; bind casts the root itself, so it is the same object that
   * getRoot() returns.
   */
  @NonNull
  public final LinearLayout listItemChatLayout;

  @NonNull
  public final ImageView listItemChatLock;

  @NonNull
  public final TextView listItemChatMessageTextView;

  @NonNull
  public final ImageView listItemChatPin;

  @NonNull
  public final ImageView listItemChatStar;

  @NonNull
  public final TextView listItemChatTimeTextView;

  @NonNull
  public final ConstraintLayout llReply;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final LinearLayout parentBubble;

  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final MaterialDivider replyDivider;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final IncludeListItemChatUrlPreviewBinding urlPreviewLayout;

  /**
   * The constructor only stores its arguments. Every null check happens in bind before this is
   * called, so bind must pass the arguments in exactly this order.
   */
  private ListItemChatOutboundStreamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull ImageView closeBillboardButton,
      @NonNull IncludeListItemChatFilePreviewBinding filePreviewBubble,
      @NonNull ConstraintLayout header, @NonNull IncludeListItemChatImageBinding idThumbnailParentLayout,
      @NonNull LinearLayout includeReactionsLayout, @NonNull ImageView ivResend,
      @NonNull IncludeListItemChatAudioBinding layoutAudio,
      @NonNull IncludeListItemChatStreamBinding layoutStream,
      @NonNull LinearLayout listItemChatLayout, @NonNull ImageView listItemChatLock,
      @NonNull TextView listItemChatMessageTextView, @NonNull ImageView listItemChatPin,
      @NonNull ImageView listItemChatStar, @NonNull TextView listItemChatTimeTextView,
      @NonNull ConstraintLayout llReply, @NonNull LinearLayout mediaLayout,
      @NonNull LinearLayout parentBubble, @NonNull LinearLayout reactionsLayout,
      @NonNull MaterialDivider replyDivider, @NonNull TextView tvReplyCount,
      @NonNull IncludeListItemChatUrlPreviewBinding urlPreviewLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.closeBillboardButton = closeBillboardButton;
    this.filePreviewBubble = filePreviewBubble;
    this.header = header;
    this.idThumbnailParentLayout = idThumbnailParentLayout;
    this.includeReactionsLayout = includeReactionsLayout;
    this.ivResend = ivResend;
    this.layoutAudio = layoutAudio;
    this.layoutStream = layoutStream;
    this.listItemChatLayout = listItemChatLayout;
    this.listItemChatLock = listItemChatLock;
    this.listItemChatMessageTextView = listItemChatMessageTextView;
    this.listItemChatPin = listItemChatPin;
    this.listItemChatStar = listItemChatStar;
    this.listItemChatTimeTextView = listItemChatTimeTextView;
    this.llReply = llReply;
    this.mediaLayout = mediaLayout;
    this.parentBubble = parentBubble;
    this.reactionsLayout = reactionsLayout;
    this.replyDivider = replyDivider;
    this.tvReplyCount = tvReplyCount;
    this.urlPreviewLayout = urlPreviewLayout;
  }

  /**
   * Returns the LinearLayout that was handed to the constructor, which is the same view bind was
   * called with.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * returned unattached.
   */
  @NonNull
  public static ListItemChatOutboundStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static ListItemChatOutboundStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that the inflater returns the layout's own root rather
    // than parent, which is the view bind needs. parent still supplies layout parameters, and
    // attaching happens separately just below.
    View root = inflater.inflate(R.layout.list_item_chat_outbound_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required children in a fixed order and stops at the first gap, so only the first
   * missing ID is reported. If a found view cannot be cast to its declared type, a
   * ClassCastException is thrown instead.
   */
  @NonNull
  public static ListItemChatOutboundStreamBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by its resource name.
    int id;
    // A break out of this labeled block skips the constructor call and falls through to the error
    // path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.close_billboard_button;
      ImageView closeBillboardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBillboardButton == null) {
        break missingId;
      }

      id = R.id.file_preview_bubble;
      View filePreviewBubble = ViewBindings.findChildViewById(rootView, id);
      if (filePreviewBubble == null) {
        break missingId;
      }
      // The nested binding's own bind runs immediately and can throw if the included layout lacks
      // one of its required views; this happens before the remaining lookups here run.
      IncludeListItemChatFilePreviewBinding binding_filePreviewBubble = IncludeListItemChatFilePreviewBinding.bind(filePreviewBubble);

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.id_thumbnail_parent_layout;
      View idThumbnailParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (idThumbnailParentLayout == null) {
        break missingId;
      }
      IncludeListItemChatImageBinding binding_idThumbnailParentLayout = IncludeListItemChatImageBinding.bind(idThumbnailParentLayout);

      id = R.id.include_reactions_layout;
      LinearLayout includeReactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeReactionsLayout == null) {
        break missingId;
      }

      id = R.id.iv_resend;
      ImageView ivResend = ViewBindings.findChildViewById(rootView, id);
      if (ivResend == null) {
        break missingId;
      }

      id = R.id.layoutAudio;
      View layoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudio == null) {
        break missingId;
      }
      IncludeListItemChatAudioBinding binding_layoutAudio = IncludeListItemChatAudioBinding.bind(layoutAudio);

      id = R.id.layoutStream;
      View layoutStream = ViewBindings.findChildViewById(rootView, id);
      if (layoutStream == null) {
        break missingId;
      }
      IncludeListItemChatStreamBinding binding_layoutStream = IncludeListItemChatStreamBinding.bind(layoutStream);

      // This cast cannot yield null, so no check follows it; it throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout listItemChatLayout = (LinearLayout) rootView;

      id = R.id.list_item_chat_lock;
      ImageView listItemChatLock = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatLock == null) {
        break missingId;
      }

      id = R.id.list_item_chat_message_text_view;
      TextView listItemChatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatMessageTextView == null) {
        break missingId;
      }

      id = R.id.list_item_chat_pin;
      ImageView listItemChatPin = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatPin == null) {
        break missingId;
      }

      id = R.id.list_item_chat_star;
      ImageView listItemChatStar = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatStar == null) {
        break missingId;
      }

      id = R.id.list_item_chat_time_text_view;
      TextView listItemChatTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatTimeTextView == null) {
        break missingId;
      }

      id = R.id.llReply;
      ConstraintLayout llReply = ViewBindings.findChildViewById(rootView, id);
      if (llReply == null) {
        break missingId;
      }

      id = R.id.mediaLayout;
      LinearLayout mediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = R.id.parent_bubble;
      LinearLayout parentBubble = ViewBindings.findChildViewById(rootView, id);
      if (parentBubble == null) {
        break missingId;
      }

      id = R.id.reactions_layout;
      LinearLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.replyDivider;
      MaterialDivider replyDivider = ViewBindings.findChildViewById(rootView, id);
      if (replyDivider == null) {
        break missingId;
      }

      id = R.id.tvReplyCount;
      TextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.url_preview_layout;
      View urlPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (urlPreviewLayout == null) {
        break missingId;
      }
      IncludeListItemChatUrlPreviewBinding binding_urlPreviewLayout = IncludeListItemChatUrlPreviewBinding.bind(urlPreviewLayout);

      // This line is reached only when every lookup above succeeded. The root is cast again to
      // fill the private rootView field.
      return new ListItemChatOutboundStreamBinding((LinearLayout) rootView, bubbleLayout,
          closeBillboardButton, binding_filePreviewBubble, header, binding_idThumbnailParentLayout,
          includeReactionsLayout, ivResend, binding_layoutAudio, binding_layoutStream,
          listItemChatLayout, listItemChatLock, listItemChatMessageTextView, listItemChatPin,
          listItemChatStar, listItemChatTimeTextView, llReply, mediaLayout, parentBubble,
          reactionsLayout, replyDivider, tvReplyCount, binding_urlPreviewLayout);
    }
    // Converts the numeric ID into a resource name of the form package:id/entry; for example, a
    // missing header gives a name ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is thrown for any missing required view, whether bind was called directly or
    // through either inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
