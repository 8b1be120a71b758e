/*
 * Builds typed references to the activity_login layout, whose root must be a LinearLayout. inflate
 * creates the view tree and delegates to bind, which checks five plain children and one included
 * layout in order. The include is wrapped in its own IncludeOnboardingSkipBinding, so skipLayout
 * is a nested binding rather than a raw view. A missing child aborts with a NullPointerException
 * naming its id. Otherwise all six references are stored in the object returned.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final ConstraintLayout clCosmosHeader;

  @NonNull
  public final TextView tvCosmosTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final IncludeOnboardingSkipBinding skipLayout;

  /**
   * Only bind calls this, so skipLayout always arrives already bound to the included view.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout, @NonNull TextView loginTitle, @NonNull ConstraintLayout clCosmosHeader, @NonNull TextView tvCosmosTitle, @NonNull TextView tvTitle, @NonNull IncludeOnboardingSkipBinding skipLayout) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.loginTitle = loginTitle;
    this.clCosmosHeader = clCosmosHeader;
    this.tvCosmosTitle = tvCosmosTitle;
    this.tvTitle = tvTitle;
    this.skipLayout = skipLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attaching happens separately below, so
    // passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup comes back null, control jumps past the return with id still set to that
    // lookup's id. The first missing view in this order is the one reported.
    missingId: {
      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.clCosmosHeader;
      ConstraintLayout clCosmosHeader = ViewBindings.findChildViewById(rootView, id);
      if (clCosmosHeader == null) {
        break missingId;
      }

      id = R.id.tvCosmosTitle;
      TextView tvCosmosTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCosmosTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.skipLayout;
      // The include is fetched as a plain View because its concrete type comes from the included
      // layout, not from this one.
      View skipLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (skipLayoutView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind reaches the caller directly instead of producing
      // the missing-id message below, because no catch surrounds this call.
      IncludeOnboardingSkipBinding skipLayout = IncludeOnboardingSkipBinding.bind(skipLayoutView);

      return new ActivityLoginBinding((LinearLayout) rootView, headerLayout, loginTitle, clCosmosHeader, tvCosmosTitle, tvTitle, skipLayout);
    }
    // Reached only through a break, and it reports the last id assigned before that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
