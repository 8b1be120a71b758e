/*
 * Lets Dagger obtain an OnboardingPresenter from an OnboardingModule. get() pulls the view, the
 * onboarding interactor and the user account interactor from the stored providers, left to right.
 * It hands them to providesOnboardingPresenter, which constructs an OnboardingPresenterImpl. The
 * create overloads take either provider type, adapting javax.inject ones first. The static method
 * makes the module call with values already in hand.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingView;

/**
 * Supplies a new OnboardingPresenter on every get().
 */
public final class OnboardingModule_ProvidesOnboardingPresenterFactory implements Factory<OnboardingPresenter> {
  private final OnboardingModule module;

  /**
   * Supplies OnboardingView. When it is backed by OnboardingModule_ProvidesOnboardingViewFactory
   * and the module was built for the features activity, calling it throws and no presenter is
   * built.
   */
  private final Provider<OnboardingView> viewProvider;

  private final Provider<OnboardingInteractor> interactorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public OnboardingModule_ProvidesOnboardingPresenterFactory(OnboardingModule module, Provider<OnboardingView> viewProvider, Provider<OnboardingInteractor> interactorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public OnboardingPresenter get() {
    // The presenter's view is whatever viewProvider returns at the time of this call. A null from
    // the module method throws NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providesOnboardingPresenter(viewProvider.get(), interactorProvider.get(), userAccountInteractorProvider.get()));
  }

  public static OnboardingModule_ProvidesOnboardingPresenterFactory create(OnboardingModule module, javax.inject.Provider<OnboardingView> viewProvider, javax.inject.Provider<OnboardingInteractor> interactorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    // Each javax.inject.Provider is wrapped with Providers.asDaggerProvider.
    return new OnboardingModule_ProvidesOnboardingPresenterFactory(module, Providers.asDaggerProvider(viewProvider), Providers.asDaggerProvider(interactorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static OnboardingModule_ProvidesOnboardingPresenterFactory create(OnboardingModule module, Provider<OnboardingView> viewProvider, Provider<OnboardingInteractor> interactorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new OnboardingModule_ProvidesOnboardingPresenterFactory(module, viewProvider, interactorProvider, userAccountInteractorProvider);
  }

  public static OnboardingPresenter providesOnboardingPresenter(OnboardingModule instance, OnboardingView view, OnboardingInteractor interactor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingPresenter(view, interactor, userAccountInteractor));
  }
}
