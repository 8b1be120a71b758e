/*
 * Binds a category row made of a LinearLayout root with a chevron image and a title text. inflate
 * creates the views and passes the root to bind. bind looks up the chevron, then the title. It
 * returns a binding only when both exist, and otherwise throws naming the first absent one.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class MixCategoryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView titleTextView;

  private MixCategoryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixCategoryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixCategoryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the row itself. With attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.mix_category_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixCategoryViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup, so the throw reports the child that returned null.
    int id;
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      // Found by ID under this row's own root only, so other layouts that use the same ID name do
      // not interfere.
      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new MixCategoryViewBinding((LinearLayout) rootView, chevron, titleTextView);
    }
    // Reached only after a break; the numeric ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
