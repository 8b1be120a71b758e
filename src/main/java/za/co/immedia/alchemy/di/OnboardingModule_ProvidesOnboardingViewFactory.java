/*
 * Returns the OnboardingView stored in an OnboardingModule, checked for null on every call through
 * get() or the static providesOnboardingView. Both read the same module field, so one module
 * always yields the same view. A module built with the OnboardingFeaturesActivity constructor
 * leaves that field null, and both paths throw NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingView;

/**
 * Supplies the OnboardingView the module was built with.
 */
public final class OnboardingModule_ProvidesOnboardingViewFactory implements Factory<OnboardingView> {
  private final OnboardingModule module;

  public OnboardingModule_ProvidesOnboardingViewFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingView get() {
    return Preconditions.checkNotNullFromProvides(module.providesOnboardingView());
  }

  public static OnboardingModule_ProvidesOnboardingViewFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvidesOnboardingViewFactory(module);
  }

  public static OnboardingView providesOnboardingView(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingView());
  }
}
