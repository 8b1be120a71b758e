/*
 * Returns the OnboardingFeaturesView stored in an OnboardingModule, passing it through Dagger's
 * non-null check on every call. get() and the static providesOnboardingFeaturesView read the same
 * module field, so both return the same object for one module. A module built with the
 * OnboardingActivity constructor leaves that field null, and both paths then throw
 * NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesView;

/**
 * Supplies the OnboardingFeaturesView the module was built with.
 */
public final class OnboardingModule_ProvidesOnboardingFeaturesViewFactory implements Factory<OnboardingFeaturesView> {
  private final OnboardingModule module;

  public OnboardingModule_ProvidesOnboardingFeaturesViewFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingFeaturesView get() {
    return Preconditions.checkNotNullFromProvides(module.providesOnboardingFeaturesView());
  }

  public static OnboardingModule_ProvidesOnboardingFeaturesViewFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvidesOnboardingFeaturesViewFactory(module);
  }

  public static OnboardingFeaturesView providesOnboardingFeaturesView(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingFeaturesView());
  }
}
