/*
 * Inflates news_detail_widget_related_article and binds one RecyclerView, rvRelatedArticle, under
 * a LinearLayout root. The class only locates the view and leaves adapter and layout manager setup
 * to its callers.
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

public final class NewsDetailWidgetRelatedArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRelatedArticle;

  private NewsDetailWidgetRelatedArticleBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRelatedArticle) {
    this.rootView = rootView;
    this.rvRelatedArticle = rvRelatedArticle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetRelatedArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetRelatedArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater takes layout params from parent without adding the view;
    // addView below attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_related_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetRelatedArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one required child, a break means rvRelatedArticle was not found, and id still holds
      // its value for the error.
      id = R.id.rvRelatedArticle;
      RecyclerView rvRelatedArticle = ViewBindings.findChildViewById(rootView, id);
      if (rvRelatedArticle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is any type other than LinearLayout.
      return new NewsDetailWidgetRelatedArticleBinding((LinearLayout) rootView, rvRelatedArticle);
    }
    // Reports the missing id by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
