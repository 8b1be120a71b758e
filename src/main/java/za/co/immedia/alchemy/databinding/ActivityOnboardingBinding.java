/*
 * Binds the activity_onboarding layout, whose root is a FrameLayout that also serves as the
 * background container. inflate creates the tree and bind looks up the pager, its indicator, the
 * sign-up text and the included skip layout. The skip layout is wrapped in its own binding. bind
 * throws a NullPointerException naming the first id it cannot find, and only builds the object
 * when all four lookups succeed.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.onboarding.features.PageIndicatorView;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the same object as rootView. bind passes the root for both, so no child lookup is made
   * for it.
   */
  @NonNull
  public final FrameLayout activityOnboardingBackgroundContainer;

  @NonNull
  public final ViewPager activityOnboardingViewPager;

  @NonNull
  public final PageIndicatorView activityOnboardingViewPagerIndicator;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final IncludeOnboardingSkipBinding skipLayout;

  /**
   * Called only from bind, with the root passed twice: once as rootView and once as the background
   * container.
   */
  private ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout activityOnboardingBackgroundContainer, @NonNull ViewPager activityOnboardingViewPager, @NonNull PageIndicatorView activityOnboardingViewPagerIndicator, @NonNull TextView signUpButton, @NonNull IncludeOnboardingSkipBinding skipLayout) {
    this.rootView = rootView;
    this.activityOnboardingBackgroundContainer = activityOnboardingBackgroundContainer;
    this.activityOnboardingViewPager = activityOnboardingViewPager;
    this.activityOnboardingViewPagerIndicator = activityOnboardingViewPagerIndicator;
    this.signUpButton = signUpButton;
    this.skipLayout = skipLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent throws at
    // addView below.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps out of this block with id naming the missing view. The background
    // container is not checked here because it is the root itself.
    missingId: {
      id = R.id.activityOnboardingViewPager;
      ViewPager activityOnboardingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activityOnboardingViewPager == null) {
        break missingId;
      }

      id = R.id.activityOnboardingViewPagerIndicator;
      // PageIndicatorView is this app's own indicator class. The assignment casts to it, so a
      // different view type under this id raises ClassCastException.
      PageIndicatorView activityOnboardingViewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityOnboardingViewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.skipLayout;
      View skipLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (skipLayoutView == null) {
        break missingId;
      }
      // The included view is bound by its own class. An exception there reaches the caller
      // directly instead of producing the missing-id message.
      IncludeOnboardingSkipBinding skipLayout = IncludeOnboardingSkipBinding.bind(skipLayoutView);

      // Both casts need the layout's root to be a FrameLayout.
      return new ActivityOnboardingBinding((FrameLayout) rootView, (FrameLayout) rootView, activityOnboardingViewPager, activityOnboardingViewPagerIndicator, signUpButton, skipLayout);
    }
    // Builds the error from the id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
