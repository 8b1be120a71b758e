/*
 * Binds the celebration layout, a FrameLayout that holds a single image view. bind resolves that
 * one view by id and throws a NullPointerException with its resource name if it is absent. The
 * inflate overloads inflate the layout first and then call bind.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;

public final class FragmentCelebrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCelebration;

  private FragmentCelebrationBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgCelebration) {
    this.rootView = rootView;
    this.imgCelebration = imgCelebration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params; it is attached below only when attachToParent is true,
    // and it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_celebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCelebrationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the id reported at the throw is always img_celebration's.
    missingId: {
      id = R.id.img_celebration;
      ImageView imgCelebration = ViewBindings.findChildViewById(rootView, id);
      if (imgCelebration == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new FragmentCelebrationBinding((FrameLayout) rootView, imgCelebration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
