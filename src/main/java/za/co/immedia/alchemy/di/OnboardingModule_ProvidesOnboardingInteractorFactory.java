/*
 * Asks an OnboardingModule for an OnboardingInteractor and checks that the result is not null. The
 * module method needs no dependencies, so this factory holds only the module. The static
 * providesOnboardingInteractor performs the same call for callers that hold the module directly.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;

/**
 * Supplies a new OnboardingInteractor on every get().
 */
public final class OnboardingModule_ProvidesOnboardingInteractorFactory implements Factory<OnboardingInteractor> {
  private final OnboardingModule module;

  public OnboardingModule_ProvidesOnboardingInteractorFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public OnboardingInteractor get() {
    return Preconditions.checkNotNullFromProvides(module.providesOnboardingInteractor());
  }

  public static OnboardingModule_ProvidesOnboardingInteractorFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvidesOnboardingInteractorFactory(module);
  }

  public static OnboardingInteractor providesOnboardingInteractor(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingInteractor());
  }
}
