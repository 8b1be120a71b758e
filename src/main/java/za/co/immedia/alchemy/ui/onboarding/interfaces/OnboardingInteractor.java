package za.co.immedia.alchemy.ui.onboarding.interfaces;

import android.content.Context;

import java.util.List;

import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;

/**
 * The pages of the feature tour.
 */
public interface OnboardingInteractor {

    /**
     * The tour pages; the sign-up page comes last and only when launched from onboarding and
     * nobody is signed in.
     */
    List<OnboardingFeatureModel> getOnboardingFeatures(Context context, boolean launchedFromOnboarding,
                                                       boolean userLoggedIn);
}
