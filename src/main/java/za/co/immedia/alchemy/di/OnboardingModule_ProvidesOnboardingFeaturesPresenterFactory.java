/*
 * Lets Dagger obtain an OnboardingFeaturesPresenter from an OnboardingModule. get() reads the
 * features view, the onboarding interactor and the user account interactor from the stored
 * providers, in that order. It passes them to the module, which builds an
 * OnboardingFeaturesPresenterImpl. The create overloads accept either javax.inject or Dagger
 * providers, and the static method makes the module call with values the caller already holds.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesView;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;

/**
 * Supplies a new OnboardingFeaturesPresenter on every get().
 */
public final class OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory implements Factory<OnboardingFeaturesPresenter> {
  private final OnboardingModule module;

  /**
   * Provides the features view, not OnboardingView. When it is backed by
   * OnboardingModule_ProvidesOnboardingFeaturesViewFactory, a module built for OnboardingActivity
   * makes this provider throw.
   */
  private final Provider<OnboardingFeaturesView> viewProvider;

  private final Provider<OnboardingInteractor> interactorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  /**
   * Nothing is resolved here; each provider is called only inside get(), so every one must be
   * non-null by then.
   */
  public OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory(OnboardingModule module, Provider<OnboardingFeaturesView> viewProvider, Provider<OnboardingInteractor> interactorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.interactorProvider = interactorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public OnboardingFeaturesPresenter get() {
    // An exception from any provider stops get() before the module method runs. A null from the
    // module throws NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providesOnboardingFeaturesPresenter(viewProvider.get(), interactorProvider.get(), userAccountInteractorProvider.get()));
  }

  public static OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory create(OnboardingModule module, javax.inject.Provider<OnboardingFeaturesView> viewProvider, javax.inject.Provider<OnboardingInteractor> interactorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    // Wraps each javax.inject.Provider with Providers.asDaggerProvider.
    return new OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory(module, Providers.asDaggerProvider(viewProvider), Providers.asDaggerProvider(interactorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory create(OnboardingModule module, Provider<OnboardingFeaturesView> viewProvider, Provider<OnboardingInteractor> interactorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory(module, viewProvider, interactorProvider, userAccountInteractorProvider);
  }

  public static OnboardingFeaturesPresenter providesOnboardingFeaturesPresenter(OnboardingModule instance, OnboardingFeaturesView view, OnboardingInteractor interactor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingFeaturesPresenter(view, interactor, userAccountInteractor));
  }
}
