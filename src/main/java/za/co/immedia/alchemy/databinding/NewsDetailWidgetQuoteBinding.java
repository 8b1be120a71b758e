/*
 * Inflates news_detail_widget_quote and binds two TextViews, tvQuote and tvQuoteAuthor, under a
 * LinearLayout root. bind checks tvQuote first, then tvQuoteAuthor, and throws naming the first
 * one missing.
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

public final class NewsDetailWidgetQuoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuote;

  @NonNull
  public final TextView tvQuoteAuthor;

  private NewsDetailWidgetQuoteBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuote, @NonNull TextView tvQuoteAuthor) {
    this.rootView = rootView;
    this.tvQuote = tvQuote;
    this.tvQuoteAuthor = tvQuoteAuthor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is attached below on request, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetQuoteBinding bind(@NonNull View rootView) {
    int id;
    // Both lookups share id, so if tvQuote and tvQuoteAuthor are both absent, the message names
    // tvQuote, the first one searched.
    missingId: {
      id = R.id.tvQuote;
      TextView tvQuote = ViewBindings.findChildViewById(rootView, id);
      if (tvQuote == null) {
        break missingId;
      }

      id = R.id.tvQuoteAuthor;
      TextView tvQuoteAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteAuthor == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NewsDetailWidgetQuoteBinding((LinearLayout) rootView, tvQuote, tvQuoteAuthor);
    }
    // The numeric id is resolved to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
