/*
 * Binds the outbound reply chat item layout to typed fields, with the quoted reply section held as
 * a nested binding. inflate builds the tree from R.layout.list_item_chat_outbound_reply and calls
 * bind on its root. bind looks up each child in a fixed order and stops at the first missing one,
 * throwing with that id's resource name. Otherwise bind hands every view to the private
 * constructor.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ListItemChatOutboundReplyBinding implements ViewBinding {
  /**
   * The same object as listItemChatLayout; both come from the root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bubbleLayout;

  @NonNull
  public final LinearLayout includeReactionsLayout;

  @NonNull
  public final ImageView ivResend;

  @NonNull
  public final LinearLayout listItemChatLayout;

  @NonNull
  public final TextView listItemChatMessageTextView;

  @NonNull
  public final ImageView listItemChatStar;

  @NonNull
  public final TextView listItemChatTimeTextView;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final LinearLayout parentBubble;

  @NonNull
  public final LinearLayout reactionsLayout;

  /**
   * Holds a nested binding for the child under R.id.reply_message_layout, through which callers
   * reach the quoted message's views.
   */
  @NonNull
  public final IncludeListItemChatReplyBinding replyMessageLayout;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null.
   */
  private ListItemChatOutboundReplyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bubbleLayout, @NonNull LinearLayout includeReactionsLayout,
      @NonNull ImageView ivResend, @NonNull LinearLayout listItemChatLayout,
      @NonNull TextView listItemChatMessageTextView, @NonNull ImageView listItemChatStar,
      @NonNull TextView listItemChatTimeTextView,
      @NonNull ContentLoadingProgressBar loadingProgressBar, @NonNull LinearLayout parentBubble,
      @NonNull LinearLayout reactionsLayout,
      @NonNull IncludeListItemChatReplyBinding replyMessageLayout) {
    this.rootView = rootView;
    this.bubbleLayout = bubbleLayout;
    this.includeReactionsLayout = includeReactionsLayout;
    this.ivResend = ivResend;
    this.listItemChatLayout = listItemChatLayout;
    this.listItemChatMessageTextView = listItemChatMessageTextView;
    this.listItemChatStar = listItemChatStar;
    this.listItemChatTimeTextView = listItemChatTimeTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.parentBubble = parentBubble;
    this.reactionsLayout = reactionsLayout;
    this.replyMessageLayout = replyMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatOutboundReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container provides layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatOutboundReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching happens below through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_chat_outbound_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatOutboundReplyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found;
      // the first absence ends the search.
      id = R.id.bubble_layout;
      LinearLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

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

      // The root is cast, not searched for, because findChildViewById only looks below it. If the
      // root is not a LinearLayout, ClassCastException is thrown here rather than the missing-view
      // exception.
      LinearLayout listItemChatLayout = (LinearLayout) rootView;

      id = R.id.list_item_chat_message_text_view;
      TextView listItemChatMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatMessageTextView == null) {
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

      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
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

      id = R.id.reply_message_layout;
      View replyMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageLayout == null) {
        break missingId;
      }
      // Built last, after all other views are found; any exception from this nested bind
      // propagates unchanged.
      IncludeListItemChatReplyBinding binding_replyMessageLayout = IncludeListItemChatReplyBinding.bind(replyMessageLayout);

      return new ListItemChatOutboundReplyBinding((LinearLayout) rootView, bubbleLayout,
          includeReactionsLayout, ivResend, listItemChatLayout, listItemChatMessageTextView,
          listItemChatStar, listItemChatTimeTextView, loadingProgressBar, parentBubble,
          reactionsLayout, binding_replyMessageLayout);
    }
    // Reached only by break. getResourceName turns the stored id into its full package:type/name
    // form for the message, for example a name ending in id/reactions_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
