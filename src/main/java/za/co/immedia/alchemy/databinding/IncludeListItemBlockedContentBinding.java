/*
 * Wraps the include_list_item_blocked_content layout: a LinearLayout root with one required title
 * TextView. Both inflate overloads go through bind, which looks up the title and throws if it is
 * absent. The binding stays fixed afterwards.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class IncludeListItemBlockedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockedContentTitle;

  private IncludeListItemBlockedContentBinding(@NonNull LinearLayout rootView, @NonNull TextView blockedContentTitle) {
    this.rootView = rootView;
    this.blockedContentTitle = blockedContentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeListItemBlockedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeListItemBlockedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately below, so the view
    // returned is the layout root.
    View root = inflater.inflate(R.layout.include_list_item_blocked_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeListItemBlockedContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blocked_content_title;
      TextView blockedContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockedContentTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type makes bind
      // throw ClassCastException.
      return new IncludeListItemBlockedContentBinding((LinearLayout) rootView, blockedContentTitle);
    }
    // Reached only when the title lookup returned null. The message carries the id's resource name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
