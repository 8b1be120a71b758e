/*
 * Binds the views of the inbound stream chat list item layout to typed, non-null fields, so
 * callers reach each child without repeated lookups. Callers either inflate the layout through one
 * of the two inflate methods, which both end in bind, or pass an already inflated root straight to
 * bind. bind looks up every required child by id in a fixed order and wraps included sub-layouts
 * in their own binding objects. It builds an instance only once every lookup succeeds; the first
 * missing id aborts with a NullPointerException naming that id.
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
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views of the root it was built from; bind is the only way to obtain an instance.
 */
public final class ListItemChatInboundStreamBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root object for this field and for
   * listItemChatLayout, so both name one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  /**
   * This field and the other Include-typed fields hold a binding for an included sub-layout rather
   * than a raw view, so the include's children are reached through that object.
   */
  @NonNull
  public final IncludeListItemUsernameBinding chatBubbleUsernameHeader;

  @NonNull
  public final ImageView closeBillboardButton;

  @NonNull
  public final IncludeListItemChatFilePreviewBinding filePreviewBubble;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final IncludeListItemChatImageBinding idThumbnailParentLayout;

  @NonNull
  public final LinearLayout includeReactionsLayout;

  @NonNull
  public final IncludeListItemChatAudioBinding layoutAudio;

  @NonNull
  public final IncludeListItemChatStreamBinding layoutStream;

  /**
   * Cast from the root in bind instead of looked up, so it is the same view as rootView and
   * getRoot.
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
  public final LinearLayout llStarGroup;

  @NonNull
  public final LinearLayout mediaLayout;

  @NonNull
  public final LinearLayout parentBubble;

  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final MaterialDivider replyDivider;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvReplyCount;

  @NonNull
  public final IncludeListItemChatUrlPreviewBinding urlPreviewLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor stores references and does no checks of its own.
   */
  private ListItemChatInboundStreamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout,
      @NonNull IncludeListItemUsernameBinding chatBubbleUsernameHeader,
      @NonNull ImageView closeBillboardButton,
      @NonNull IncludeListItemChatFilePreviewBinding filePreviewBubble,
      @NonNull ConstraintLayout header,
      @NonNull IncludeListItemChatImageBinding idThumbnailParentLayout,
      @NonNull LinearLayout includeReactionsLayout,
      @NonNull IncludeListItemChatAudioBinding layoutAudio,
      @NonNull IncludeListItemChatStreamBinding layoutStream,
      @NonNull LinearLayout listItemChatLayout, @NonNull ImageView listItemChatLock,
      @NonNull TextView listItemChatMessageTextView, @NonNull ImageView listItemChatPin,
      @NonNull ImageView listItemChatStar, @NonNull TextView listItemChatTimeTextView,
      @NonNull ConstraintLayout llReply, @NonNull LinearLayout llStarGroup,
      @NonNull LinearLayout mediaLayout, @NonNull LinearLayout parentBubble,
      @NonNull LinearLayout reactionsLayout, @NonNull MaterialDivider replyDivider,
      @NonNull TextView tvDate, @NonNull TextView tvGroupName, @NonNull TextView tvReplyCount,
      @NonNull IncludeListItemChatUrlPreviewBinding urlPreviewLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.chatBubbleUsernameHeader = chatBubbleUsernameHeader;
    this.closeBillboardButton = closeBillboardButton;
    this.filePreviewBubble = filePreviewBubble;
    this.header = header;
    this.idThumbnailParentLayout = idThumbnailParentLayout;
    this.includeReactionsLayout = includeReactionsLayout;
    this.layoutAudio = layoutAudio;
    this.layoutStream = layoutStream;
    this.listItemChatLayout = listItemChatLayout;
    this.listItemChatLock = listItemChatLock;
    this.listItemChatMessageTextView = listItemChatMessageTextView;
    this.listItemChatPin = listItemChatPin;
    this.listItemChatStar = listItemChatStar;
    this.listItemChatTimeTextView = listItemChatTimeTextView;
    this.llReply = llReply;
    this.llStarGroup = llStarGroup;
    this.mediaLayout = mediaLayout;
    this.parentBubble = parentBubble;
    this.reactionsLayout = reactionsLayout;
    this.replyDivider = replyDivider;
    this.tvDate = tvDate;
    this.tvGroupName = tvGroupName;
    this.tvReplyCount = tvReplyCount;
    this.urlPreviewLayout = urlPreviewLayout;
  }

  /**
   * Satisfies ViewBinding by returning the outermost view, the one a caller attaches to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the inflater has no parent to build layout
   * parameters for the root from; callers that need those should use the three-argument form.
   */
  @NonNull
  public static ListItemChatInboundStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates the list_item_chat_inbound_stream layout and then hands the new root to bind,
   * so a missing view fails here the same way it would in a direct bind call.
   */
  @NonNull
  public static ListItemChatInboundStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout parameters
    // from the parent while leaving the attach to the step below.
    View root = inflater.inflate(R.layout.list_item_chat_inbound_stream, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; when
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout's hierarchy, whether inflated here or
   * elsewhere. The root must be a LinearLayout, since it is cast to one for both rootView and
   * listItemChatLayout; another root type fails with ClassCastException rather than the missing-id
   * error.
   */
  @NonNull
  public static ListItemChatInboundStreamBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and set before each lookup, so after any break it still
    // holds the id that was not found, which the error path then names.
    int id;
    // The labeled block gives one exit for failure: any failed lookup breaks out to the error path
    // below, and only falling through to the return yields a binding. Lookups run in the order
    // written, so when several views are missing only the first is reported; for example, if both
    // header and tvDate are absent, the message names header.
    missingId: {
      id = R.id.bubble_layout;
      // findChildViewById returns null when no view below the root has this id. The target type
      // comes from the assignment, so a view of another class under this id fails the cast instead
      // of returning null.
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.chat_bubble_username_header;
      View chatBubbleUsernameHeader = ViewBindings.findChildViewById(rootView, id);
      if (chatBubbleUsernameHeader == null) {
        break missingId;
      }
      // Only the wrapping binding is kept, not the raw included view, and that binding is what the
      // constructor receives.
      IncludeListItemUsernameBinding binding_chatBubbleUsernameHeader = IncludeListItemUsernameBinding.bind(chatBubbleUsernameHeader);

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

      // No lookup and no null check here, because the root itself is this view; id keeps its
      // previous value, which is never reported since no break follows.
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

      id = R.id.llStarGroup;
      LinearLayout llStarGroup = ViewBindings.findChildViewById(rootView, id);
      if (llStarGroup == null) {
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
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

      // Reached only when every lookup above found its view, so all constructor arguments are
      // non-null; the same root object fills both the first argument and listItemChatLayout.
      return new ListItemChatInboundStreamBinding((LinearLayout) rootView, bubbleLayout,
          binding_chatBubbleUsernameHeader, closeBillboardButton, binding_filePreviewBubble, header,
          binding_idThumbnailParentLayout, includeReactionsLayout, binding_layoutAudio,
          binding_layoutStream, listItemChatLayout, listItemChatLock, listItemChatMessageTextView,
          listItemChatPin, listItemChatStar, listItemChatTimeTextView, llReply, llStarGroup,
          mediaLayout, parentBubble, reactionsLayout, replyDivider, tvDate, tvGroupName,
          tvReplyCount, binding_urlPreviewLayout);
    }
    // getResourceName turns the integer id into its package-qualified name for the message; it
    // throws Resources.NotFoundException instead if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
