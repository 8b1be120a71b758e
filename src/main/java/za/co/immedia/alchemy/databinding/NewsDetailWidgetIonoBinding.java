/*
 * Inflates news_detail_widget_iono and binds its single WebView, wvIonoNewsDetail, under a
 * LinearLayout root. Both inflate overloads pass the new view to bind, which throws if the WebView
 * is absent.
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

public final class NewsDetailWidgetIonoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView wvIonoNewsDetail;

  private NewsDetailWidgetIonoBinding(@NonNull LinearLayout rootView, @NonNull WebView wvIonoNewsDetail) {
    this.rootView = rootView;
    this.wvIonoNewsDetail = wvIonoNewsDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetIonoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetIonoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false lets parent shape the layout params without adding the view; addView
    // below runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_iono, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetIonoBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, a break here can only mean wvIonoNewsDetail was not found, so
    // the error always names that id.
    missingId: {
      id = R.id.wvIonoNewsDetail;
      WebView wvIonoNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvIonoNewsDetail == null) {
        break missingId;
      }

      // Any root type other than LinearLayout makes this cast throw ClassCastException.
      return new NewsDetailWidgetIonoBinding((LinearLayout) rootView, wvIonoNewsDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
