/*
 * Inflates news_detail_widget_text and binds its single TextView, tvNewsDetail, under a
 * LinearLayout root. Both inflate overloads end in bind, which throws if that TextView is absent.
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

public final class NewsDetailWidgetTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNewsDetail;

  private NewsDetailWidgetTextBinding(@NonNull LinearLayout rootView, @NonNull TextView tvNewsDetail) {
    this.rootView = rootView;
    this.tvNewsDetail = tvNewsDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; the view is added only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.news_detail_widget_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tvNewsDetail is not found, the break skips construction and the error below names this
      // id.
      id = R.id.tvNewsDetail;
      TextView tvNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDetail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new NewsDetailWidgetTextBinding((LinearLayout) rootView, tvNewsDetail);
    }
    // Resolves the id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
