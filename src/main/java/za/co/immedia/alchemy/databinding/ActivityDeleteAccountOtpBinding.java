/*
 * Binds a layout whose only exposed view is its FrameLayout root, so bind performs no child
 * lookups and cannot fail on a missing id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import za.co.immedia.alchemy.R;

public final class ActivityDeleteAccountOtpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityDeleteAccountOtpBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation and optional attaching follow the same steps as the other screens, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_delete_account_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountOtpBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else touches rootView before the cast. A null argument would
    // otherwise pass the cast and produce a binding whose root is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityDeleteAccountOtpBinding((FrameLayout) rootView);
  }
}
