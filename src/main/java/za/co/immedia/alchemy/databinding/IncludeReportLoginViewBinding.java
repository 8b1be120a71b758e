/*
 * Exposes the include_report_login_view layout's LinearLayout root and its login button. Inflating
 * leads into bind, which looks up the button and either returns the binding or throws.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of include_report_login_view. Every child must exist, or bind throws.
 */
public final class IncludeReportLoginViewBinding implements ViewBinding {
  /**
   * Returned by getRoot, and fixed once bind has built the instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginPromptButton;

  private IncludeReportLoginViewBinding(@NonNull LinearLayout rootView, @NonNull Button loginPromptButton) {
    this.rootView = rootView;
    this.loginPromptButton = loginPromptButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeReportLoginViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither a parent nor attachment is used, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeReportLoginViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; attaching happens below only on request.
    View root = inflater.inflate(R.layout.include_report_login_view, parent, false);
    // With attachToParent set, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeReportLoginViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The result is cast to Button at assignment, so a Button subclass such as a material button
      // is accepted here.
      id = R.id.login_prompt_button;
      Button loginPromptButton = ViewBindings.findChildViewById(rootView, id);
      if (loginPromptButton == null) {
        break missingId;
      }

      // Reached only once the button lookup succeeded, and the root must be a LinearLayout for the
      // cast.
      return new IncludeReportLoginViewBinding((LinearLayout) rootView, loginPromptButton);
    }
    // Only a missing button leads here; the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
