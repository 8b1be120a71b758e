/*
 * Inflates news_detail_widget_web_render and binds its single WebView, wvRender, under a
 * LinearLayout root. An instance is returned only when bind has found that WebView.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetWebRenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvRender;

  private NewsDetailWidgetWebRenderBinding(@NonNull LinearLayout rootView, @NonNull WebView wvRender) {
    this.rootView = rootView;
    this.wvRender = wvRender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root proper layout params. addView
    // then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_web_render, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetWebRenderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // wvRender is the only required child, so a failed lookup here is the only path to the
      // missing-id error.
      id = R.id.wvRender;
      WebView wvRender = ViewBindings.findChildViewById(rootView, id);
      if (wvRender == null) {
        break missingId;
      }

      // Any root type other than LinearLayout makes this cast throw ClassCastException.
      return new NewsDetailWidgetWebRenderBinding((LinearLayout) rootView, wvRender);
    }
    // The message names the missing view by resource name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
