/*
 * Inflates news_detail_widget_info_block and binds its title TextView and a WebView under a
 * LinearLayout root. bind checks tvInfoBlockTitle before wvIonoNewsDetail and throws on the first
 * one that is missing.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetInfoBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvInfoBlockTitle;

  @NonNull
  public final WebView wvIonoNewsDetail;

  private NewsDetailWidgetInfoBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfoBlockTitle, @NonNull WebView wvIonoNewsDetail) {
    this.rootView = rootView;
    this.tvInfoBlockTitle = tvInfoBlockTitle;
    this.wvIonoNewsDetail = wvIonoNewsDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetInfoBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetInfoBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the view is attached only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_info_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetInfoBlockBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups write the same id variable, so the error after the block can name whichever one
    // failed. If both are missing, tvInfoBlockTitle is reported because it is searched first.
    missingId: {
      id = R.id.tvInfoBlockTitle;
      TextView tvInfoBlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBlockTitle == null) {
        break missingId;
      }

      id = R.id.wvIonoNewsDetail;
      WebView wvIonoNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (wvIonoNewsDetail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NewsDetailWidgetInfoBlockBinding((LinearLayout) rootView, tvInfoBlockTitle, wvIonoNewsDetail);
    }
    // Resolves the failed id to its resource name and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
