/*
 * Binds the external share screen, whose single required child is the chat group list. Both
 * inflate overloads build the tree from R.layout.activity_external_share and pass the root to
 * bind. Bind finds the list by id and throws with its resource name if the list is absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ActivityExternalShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chatGroupRecycler;

  private ActivityExternalShareBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView chatGroupRecycler) {
    this.rootView = rootView;
    this.chatGroupRecycler = chatGroupRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. A true attachToParent needs a non-null parent for
    // the add step below.
    View root = inflater.inflate(R.layout.activity_external_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalShareBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only mean chat_group_recycler is missing, and the message names
    // it.
    missingId: {
      id = R.id.chat_group_recycler;
      RecyclerView chatGroupRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupRecycler == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityExternalShareBinding((LinearLayout) rootView, chatGroupRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
