/*
 * Binds the include_chat_thread_parent layout, whose LinearLayout root mixes eight plain views
 * with seven included sub-layouts. For each included part, bind first finds the include's root by
 * id, then passes it to the matching binding class's own bind and stores that binding object, not
 * the view. The plain views, such as the message text, player view, contact card views, reactions
 * layout, time text and arrow button, are stored directly. One bind call therefore yields a
 * binding whose nested bindings reach into every include. Any missing id stops the process with an
 * exception naming it.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import za.co.immedia.alchemy.R;

public final class IncludeChatThreadParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding, not a view; the views inside the included username layout are reached through
   * this object's own fields.
   */
  @NonNull
  public final IncludeListItemUsernameBinding usernameLayout;

  /**
   * Typed AppCompatTextView, so the view under tv_message must be that class or a subclass.
   */
  @NonNull
  public final AppCompatTextView tvMessage;

  /**
   * The six header fields are each a nested binding for one included layout, built in bind from
   * the view found under the matching header_ id.
   */
  @NonNull
  public final ListItemThreadOutboundThumbnailBinding headerImageMessageLayout;

  @NonNull
  public final ListItemThreadOutboundStreamBinding headerStreamMessageLayout;

  @NonNull
  public final ListItemThreadOutboundAudioBinding headerAudioMessageLayout;

  @NonNull
  public final ListItemThreadOutboundFileBinding headerFileMessageLayout;

  @NonNull
  public final ListItemThreadOutboundUrlpreviewBinding headerUrlPreviewLayout;

  @NonNull
  public final ListItemChatOutboundLocationBinding headerLocationMessageLayout;

  /**
   * ExoPlayer's PlayerView; bind requires it to be present just like the other children.
   */
  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final LinearLayout contactCardLayout;

  @NonNull
  public final ImageView contactImageView;

  @NonNull
  public final TextView contactNameTextView;

  /**
   * A required LinearLayout; bind checks only that it exists, not what it contains.
   */
  @NonNull
  public final LinearLayout reactionsLayout;

  @NonNull
  public final TextView listItemChatTimeTextView;

  @NonNull
  public final ImageView arrowButton;

  /**
   * Receives the seven nested bindings already built plus the eight plain views, every one checked
   * non-null in bind.
   */
  private IncludeChatThreadParentBinding(@NonNull LinearLayout rootView, @NonNull IncludeListItemUsernameBinding usernameLayout, @NonNull AppCompatTextView tvMessage, @NonNull ListItemThreadOutboundThumbnailBinding headerImageMessageLayout, @NonNull ListItemThreadOutboundStreamBinding headerStreamMessageLayout, @NonNull ListItemThreadOutboundAudioBinding headerAudioMessageLayout, @NonNull ListItemThreadOutboundFileBinding headerFileMessageLayout, @NonNull ListItemThreadOutboundUrlpreviewBinding headerUrlPreviewLayout, @NonNull ListItemChatOutboundLocationBinding headerLocationMessageLayout, @NonNull PlayerView exoplayerView, @NonNull LinearLayout contactCardLayout, @NonNull ImageView contactImageView, @NonNull TextView contactNameTextView, @NonNull LinearLayout reactionsLayout, @NonNull TextView listItemChatTimeTextView, @NonNull ImageView arrowButton) {
    this.rootView = rootView;
    this.usernameLayout = usernameLayout;
    this.tvMessage = tvMessage;
    this.headerImageMessageLayout = headerImageMessageLayout;
    this.headerStreamMessageLayout = headerStreamMessageLayout;
    this.headerAudioMessageLayout = headerAudioMessageLayout;
    this.headerFileMessageLayout = headerFileMessageLayout;
    this.headerUrlPreviewLayout = headerUrlPreviewLayout;
    this.headerLocationMessageLayout = headerLocationMessageLayout;
    this.exoplayerView = exoplayerView;
    this.contactCardLayout = contactCardLayout;
    this.contactImageView = contactImageView;
    this.contactNameTextView = contactNameTextView;
    this.reactionsLayout = reactionsLayout;
    this.listItemChatTimeTextView = listItemChatTimeTextView;
    this.arrowButton = arrowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChatThreadParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChatThreadParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; adding the root to it happens below when requested and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_chat_thread_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChatThreadParentBinding bind(@NonNull View rootView) {
    int id;
    // Order matters: each included layout is bound as soon as its root is found, so nested
    // bindings may be built and then discarded if a later id is missing; id tracks only the outer
    // lookups here.
    missingId: {
      id = R.id.username_layout;
      // Looked up as a plain View because the type of the include's root is left to the nested
      // binding class.
      View usernameLayout = ViewBindings.findChildViewById(rootView, id);
      if (usernameLayout == null) {
        break missingId;
      }
      // Called before id moves on, so this nested bind works on the subtree found under
      // username_layout only.
      IncludeListItemUsernameBinding binding_usernameLayout = IncludeListItemUsernameBinding.bind(usernameLayout);

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.header_image_message_layout;
      View headerImageMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerImageMessageLayout == null) {
        break missingId;
      }
      // Same two steps as for the username include: find the included root, then bind it with its
      // own class.
      ListItemThreadOutboundThumbnailBinding binding_headerImageMessageLayout = ListItemThreadOutboundThumbnailBinding.bind(headerImageMessageLayout);

      id = R.id.header_stream_message_layout;
      View headerStreamMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerStreamMessageLayout == null) {
        break missingId;
      }
      ListItemThreadOutboundStreamBinding binding_headerStreamMessageLayout = ListItemThreadOutboundStreamBinding.bind(headerStreamMessageLayout);

      id = R.id.header_audio_message_layout;
      View headerAudioMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerAudioMessageLayout == null) {
        break missingId;
      }
      ListItemThreadOutboundAudioBinding binding_headerAudioMessageLayout = ListItemThreadOutboundAudioBinding.bind(headerAudioMessageLayout);

      id = R.id.header_file_message_layout;
      View headerFileMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerFileMessageLayout == null) {
        break missingId;
      }
      ListItemThreadOutboundFileBinding binding_headerFileMessageLayout = ListItemThreadOutboundFileBinding.bind(headerFileMessageLayout);

      id = R.id.header_url_preview_layout;
      View headerUrlPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerUrlPreviewLayout == null) {
        break missingId;
      }
      ListItemThreadOutboundUrlpreviewBinding binding_headerUrlPreviewLayout = ListItemThreadOutboundUrlpreviewBinding.bind(headerUrlPreviewLayout);

      id = R.id.header_location_message_layout;
      View headerLocationMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLocationMessageLayout == null) {
        break missingId;
      }
      // The location include is bound with a ListItemChat class while the other headers use
      // ListItemThread classes; each lookup must be paired with the class for that include's
      // layout.
      ListItemChatOutboundLocationBinding binding_headerLocationMessageLayout = ListItemChatOutboundLocationBinding.bind(headerLocationMessageLayout);

      id = R.id.exoplayer_view;
      // Plain views from here on are stored as found, with no nested binding step.
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.contact_card_layout;
      LinearLayout contactCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactCardLayout == null) {
        break missingId;
      }

      id = R.id.contact_image_view;
      ImageView contactImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactImageView == null) {
        break missingId;
      }

      id = R.id.contact_name_text_view;
      TextView contactNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (contactNameTextView == null) {
        break missingId;
      }

      id = R.id.reactions_layout;
      LinearLayout reactionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reactionsLayout == null) {
        break missingId;
      }

      id = R.id.list_item_chat_time_text_view;
      TextView listItemChatTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (listItemChatTimeTextView == null) {
        break missingId;
      }

      id = R.id.arrow_button;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      // Passes the nested binding objects, not the found views, for the seven included parts; the
      // cast fails if the root is not a LinearLayout.
      return new IncludeChatThreadParentBinding((LinearLayout) rootView, binding_usernameLayout, tvMessage, binding_headerImageMessageLayout, binding_headerStreamMessageLayout, binding_headerAudioMessageLayout, binding_headerFileMessageLayout, binding_headerUrlPreviewLayout, binding_headerLocationMessageLayout, exoplayerView, contactCardLayout, contactImageView, contactNameTextView, reactionsLayout, listItemChatTimeTextView, arrowButton);
    }
    // Example: if only arrow_button is absent, all seven nested bindings have already been built,
    // yet the message names arrow_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
