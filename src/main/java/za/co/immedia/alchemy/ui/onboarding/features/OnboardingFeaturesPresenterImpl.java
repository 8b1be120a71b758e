/*
 * Serves the tour screen by delegating. isUserLoggedIn reads the sign-in state from
 * UserAccountInteractor. getOnboardingFeatures asks OnboardingInteractor for the page list,
 * passing on the launch flag together with that sign-in state.
 */
package za.co.immedia.alchemy.ui.onboarding.features;

import android.content.Context;

import java.util.List;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesView;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;

public class OnboardingFeaturesPresenterImpl implements OnboardingFeaturesPresenter {

    private final OnboardingInteractor mInteractor;

    private final UserAccountInteractor mUserAccountInteractor;

    public OnboardingFeaturesPresenterImpl(OnboardingFeaturesView view, OnboardingInteractor interactor,
                                           UserAccountInteractor userAccountInteractor) {
        mInteractor = interactor;
        mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public boolean isUserLoggedIn() {
        // Read from the account interactor on every call, so the result follows sign-ins and
        // sign-outs and is not cached here.
        return mUserAccountInteractor.isUserSignedIn();
    }

    @Override
    public List<OnboardingFeatureModel> getOnboardingFeatures(Context context, boolean launchedFromOnboarding) {
        // The sign-in state is taken at call time and decides, together with
        // launchedFromOnboarding, whether the interactor includes the sign-up page.
        return mInteractor.getOnboardingFeatures(context, launchedFromOnboarding, isUserLoggedIn());
    }
}
