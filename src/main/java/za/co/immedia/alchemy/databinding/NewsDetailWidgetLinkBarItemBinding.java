/*
 * Inflates news_detail_widget_link_bar_item, which holds one TextView, tvLinkBar, under a
 * LinearLayout root. Each inflate call goes through bind, so an instance exists only when that
 * TextView was found.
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

public final class NewsDetailWidgetLinkBarItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLinkBar;

  private NewsDetailWidgetLinkBarItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLinkBar) {
    this.rootView = rootView;
    this.tvLinkBar = tvLinkBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetLinkBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attaching happens below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_link_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tvLinkBar is missing, the break skips construction and id still names it for the error
      // below.
      id = R.id.tvLinkBar;
      TextView tvLinkBar = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new NewsDetailWidgetLinkBarItemBinding((LinearLayout) rootView, tvLinkBar);
    }
    // The message carries the full resource name of the missing id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
