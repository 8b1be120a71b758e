/*
 * Supplies the onboarding screens' objects to Dagger: a view, an interactor and a presenter for
 * either the main onboarding activity or the features activity. Each constructor sets just one of
 * the two view fields, so the presenter for the other screen cannot get a non-null view. Both
 * presenter providers take an OnboardingInteractor and a UserAccountInteractor from the graph
 * alongside their view.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingInteractorImpl;
import za.co.immedia.alchemy.ui.onboarding.OnboardingPresenterImpl;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesPresenterImpl;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesView;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingView;

/**
 * Built with the screen it serves; only that screen's view can be provided.
 */
@Module
public class OnboardingModule {

    /**
     * Set only by the OnboardingActivity constructor and null otherwise. Requesting OnboardingView
     * from a module built the other way throws NullPointerException in the view factory's non-null
     * check.
     */
    private OnboardingView mOnboardingView;

    /**
     * Set only by the OnboardingFeaturesActivity constructor; the same null rule applies to
     * OnboardingFeaturesView.
     */
    private OnboardingFeaturesView mOnboardingFeaturesView;

    public OnboardingModule(OnboardingActivity onboardingView) {
        mOnboardingView = onboardingView;
    }

    public OnboardingModule(OnboardingFeaturesActivity onboardingFeaturesView) {
        mOnboardingFeaturesView = onboardingFeaturesView;
    }

    @Provides
    OnboardingView providesOnboardingView() {
        return mOnboardingView;
    }

    @Provides
    OnboardingFeaturesView providesOnboardingFeaturesView() {
        return mOnboardingFeaturesView;
    }

    @Provides
    OnboardingInteractor providesOnboardingInteractor() {
        // Takes no dependencies and makes a new OnboardingInteractorImpl per call, so the two
        // presenters never share one through this method.
        return new OnboardingInteractorImpl();
    }

    @Provides
    OnboardingPresenter providesOnboardingPresenter(OnboardingView view, OnboardingInteractor interactor,
                                                    UserAccountInteractor userAccountInteractor) {
        return new OnboardingPresenterImpl(view, interactor, userAccountInteractor);
    }

    @Provides
    OnboardingFeaturesPresenter providesOnboardingFeaturesPresenter(OnboardingFeaturesView view,
                                                                    OnboardingInteractor interactor,
                                                                    UserAccountInteractor userAccountInteractor) {
        return new OnboardingFeaturesPresenterImpl(view, interactor, userAccountInteractor);
    }
}
