/*
 * Presenter for the welcome screen, where a tap on "get started" is handed straight back to the
 * view, which opens the feature tour.
 */
package za.co.immedia.alchemy.ui.onboarding;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingView;

public class OnboardingPresenterImpl implements OnboardingPresenter {

    private final OnboardingView mView;

    public OnboardingPresenterImpl(OnboardingView view, OnboardingInteractor interactor,
                                   UserAccountInteractor userAccountInteractor) {
        mView = view;
    }

    @Override
    public void onGetStartedClicked() {
        // No check or state sits between the tap and the navigation.
        mView.navigateToFeatures();
    }
}
