/*
 * Holds typed references to the image view and the title text view of the item_competition layout,
 * so callers reach them without their own id lookups. Either inflate method builds the layout and
 * hands its root to bind, and bind finds each required child by id before building the holder. A
 * caller that already has an inflated root can call bind directly.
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

public final class ItemCompetitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCompetitionImage;

  @NonNull
  public final TextView tvCompetitionTitle;

  private ItemCompetitionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCompetitionImage, @NonNull TextView tvCompetitionTitle) {
    this.rootView = rootView;
    this.ivCompetitionImage = ivCompetitionImage;
    this.tvCompetitionTitle = tvCompetitionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompetitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters that suit it.
    // Attaching is done by hand on the next lines, so when attachToParent is true the parent must
    // not be null.
    View root = inflater.inflate(R.layout.item_competition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompetitionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves behind the id of the first
    // view not found. The code after the block uses it to name that view.
    missingId: {
      id = R.id.iv_competition_image;
      ImageView ivCompetitionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCompetitionImage == null) {
        break missingId;
      }

      id = R.id.tv_competition_title;
      TextView tvCompetitionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompetitionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type fails here with a
      // ClassCastException rather than a missing-view error.
      return new ItemCompetitionBinding((LinearLayout) rootView, ivCompetitionImage, tvCompetitionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
