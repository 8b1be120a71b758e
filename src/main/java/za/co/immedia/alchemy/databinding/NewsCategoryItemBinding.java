/*
 * Binds a news-category row: a LinearLayout root holding a single checkbox. inflate builds the
 * tree and passes it to bind. bind looks up the checkbox by ID and builds the binding only if it
 * exists; otherwise it throws with the checkbox's resource name.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNewsCategory;

  private NewsCategoryItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbNewsCategory) {
    this.rootView = rootView;
    this.cbNewsCategory = cbNewsCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters. Attaching is done by addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.news_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // With one child, the only possible break is a missing cbNewsCategory, so id always names that
    // view when the throw is reached.
    missingId: {
      id = R.id.cbNewsCategory;
      CheckBox cbNewsCategory = ViewBindings.findChildViewById(rootView, id);
      if (cbNewsCategory == null) {
        break missingId;
      }

      return new NewsCategoryItemBinding((LinearLayout) rootView, cbNewsCategory);
    }
    // Converts the ID to its resource name so the NullPointerException message names the missing
    // checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
