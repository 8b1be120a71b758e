/*
 * Binds the unread-floater layout, whose root is a single TextView. bind just casts the given view
 * and stores it twice: as the root returned by getRoot and as tvLastUnread. Inflation builds the
 * view without attaching it and adds it to the parent only when asked.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import za.co.immedia.alchemy.R;

public final class ListItemChatUnreadFloaterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLastUnread;

  private ListItemChatUnreadFloaterBinding(@NonNull TextView rootView,
      @NonNull TextView tvLastUnread) {
    this.rootView = rootView;
    this.tvLastUnread = tvLastUnread;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemChatUnreadFloaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemChatUnreadFloaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the row root reaches bind. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_chat_unread_floater, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemChatUnreadFloaterBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java, so without this check a binding holding null
    // views would be built silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; a root that is not a TextView throws ClassCastException here.
    TextView tvLastUnread = (TextView) rootView;

    return new ListItemChatUnreadFloaterBinding((TextView) rootView, tvLastUnread);
  }
}
