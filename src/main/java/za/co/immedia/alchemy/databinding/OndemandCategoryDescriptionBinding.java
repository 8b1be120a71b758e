/*
 * Binds the ondemand_category_description layout: a root LinearLayout with a heading TextView and
 * a description TextView. inflate builds the tree and delegates to bind, which requires both
 * children to be present and otherwise throws a NullPointerException naming the missing one.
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

public final class OndemandCategoryDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionHeading;

  @NonNull
  public final TextView tvDescription;

  private OndemandCategoryDescriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionHeading, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.descriptionHeading = descriptionHeading;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attachment.
   */
  @NonNull
  public static OndemandCategoryDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OndemandCategoryDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ondemand_category_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OndemandCategoryDescriptionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so whichever lookup fails leaves its own id here for the error
    // message after the block.
    int id;
    missingId: {
      id = R.id.description_heading;
      TextView descriptionHeading = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeading == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root itself must also be a LinearLayout or
      // the cast throws.
      return new OndemandCategoryDescriptionBinding((LinearLayout) rootView, descriptionHeading, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
