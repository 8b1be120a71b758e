package za.co.immedia.alchemy.ui.onboarding.interfaces;

/**
 * The first-run welcome screen.
 */
public interface OnboardingView {

    /**
     * Opens the feature tour as part of onboarding.
     */
    void navigateToFeatures();
}
