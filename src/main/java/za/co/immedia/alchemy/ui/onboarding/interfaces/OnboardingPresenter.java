/*
 * The presenter contract for the welcome screen's get-started action.
 */
package za.co.immedia.alchemy.ui.onboarding.interfaces;

public interface OnboardingPresenter {

    void onGetStartedClicked();
}
