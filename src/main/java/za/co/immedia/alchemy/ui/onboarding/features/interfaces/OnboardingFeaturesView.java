package za.co.immedia.alchemy.ui.onboarding.features.interfaces;

/**
 * The feature tour screen.
 */
public interface OnboardingFeaturesView {
}
