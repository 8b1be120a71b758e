/*
 * Binds the include_onboarding_skip layout: a LinearLayout with left and right chevron images and
 * a skip label. Both inflate overloads inflate the layout and call bind. bind builds the binding
 * only after all three children are found, and otherwise throws with the missing id's name.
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

public final class IncludeOnboardingSkipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevronLeft;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final TextView skipTextView;

  private IncludeOnboardingSkipBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevronLeft, @NonNull ImageView chevronRight, @NonNull TextView skipTextView) {
    this.rootView = rootView;
    this.chevronLeft = chevronLeft;
    this.chevronRight = chevronRight;
    this.skipTextView = skipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOnboardingSkipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOnboardingSkipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the result as the layout root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.include_onboarding_skip, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOnboardingSkipBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run left chevron, right chevron, then label; the first null stops the
    // search with id set to that child.
    missingId: {
      id = R.id.chevronLeft;
      ImageView chevronLeft = ViewBindings.findChildViewById(rootView, id);
      if (chevronLeft == null) {
        break missingId;
      }

      id = R.id.chevronRight;
      ImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.skipTextView;
      TextView skipTextView = ViewBindings.findChildViewById(rootView, id);
      if (skipTextView == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout, or bind throws ClassCastException.
      return new IncludeOnboardingSkipBinding((LinearLayout) rootView, chevronLeft, chevronRight, skipTextView);
    }
    // Builds the error message from the resource name of the first missing id and throws; bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
