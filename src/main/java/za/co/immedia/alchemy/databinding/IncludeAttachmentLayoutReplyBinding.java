package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeAttachmentLayoutReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeListItemChatReplyBinding replyMessageLayout;

  private IncludeAttachmentLayoutReplyBinding(@NonNull LinearLayout rootView, @NonNull IncludeListItemChatReplyBinding replyMessageLayout) {
    this.rootView = rootView;
    this.replyMessageLayout = replyMessageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_attachment_layout_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAttachmentLayoutReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.reply_message_layout;
      View replyMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyMessageLayout == null) {
        break missingId;
      }
      IncludeListItemChatReplyBinding binding_replyMessageLayout = IncludeListItemChatReplyBinding.bind(replyMessageLayout);

      return new IncludeAttachmentLayoutReplyBinding((LinearLayout) rootView, binding_replyMessageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
