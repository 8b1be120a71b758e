/*
 * Inflates news_detail_widget_link_bar and binds its RecyclerView, rvLinkBar, under a LinearLayout
 * root. The class only locates the view and sets neither an adapter nor a layout manager on it.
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

public final class NewsDetailWidgetLinkBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvLinkBar;

  private NewsDetailWidgetLinkBarBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLinkBar) {
    this.rootView = rootView;
    this.rvLinkBar = rvLinkBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetLinkBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the inflated root gets no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the view is added at most once, by addView below, and only when
    // requested with a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_link_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetLinkBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvLinkBar is the only required child; if it is absent, control leaves the block and the
      // message names it.
      id = R.id.rvLinkBar;
      RecyclerView rvLinkBar = ViewBindings.findChildViewById(rootView, id);
      if (rvLinkBar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new NewsDetailWidgetLinkBarBinding((LinearLayout) rootView, rvLinkBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
