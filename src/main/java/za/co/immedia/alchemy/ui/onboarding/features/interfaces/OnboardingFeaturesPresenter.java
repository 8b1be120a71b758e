/*
 * The contract for the tour screen's presenter: whether someone is signed in, and which pages to
 * show.
 */
package za.co.immedia.alchemy.ui.onboarding.features.interfaces;

import android.content.Context;

import java.util.List;

import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;

public interface OnboardingFeaturesPresenter {

    boolean isUserLoggedIn();

    List<OnboardingFeatureModel> getOnboardingFeatures(Context context, boolean launchedFromOnboarding);
}
