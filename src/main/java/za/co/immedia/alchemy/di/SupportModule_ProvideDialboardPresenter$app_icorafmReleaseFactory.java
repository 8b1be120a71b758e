/*
 * Obtains a SupportPresenterImpl from SupportModule. On each get() it resolves the SupportView,
 * SupportInteractor and a CompositeSubscription from their providers and passes them to the module
 * method through the static helper. The listings interactor keeps a subscription provider, but
 * this presenter receives one resolved CompositeSubscription per call. The factory keeps no
 * result, so reuse of a presenter instance depends on the module and the component's scoping.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor;
import za.co.immedia.alchemy.ui.support.interfaces.SupportView;
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl;

public final class SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory implements Factory<SupportPresenterImpl> {
  private final SupportModule module;

  private final Provider<SupportView> supportViewProvider;

  private final Provider<SupportInteractor> supportInteractorProvider;

  /**
   * Queried once per get(); each presenter request consumes exactly one value from it.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory(SupportModule module,
      Provider<SupportView> supportViewProvider, Provider<SupportInteractor> supportInteractorProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.module = module;
    this.supportViewProvider = supportViewProvider;
    this.supportInteractorProvider = supportInteractorProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  @Override
  public SupportPresenterImpl get() {
    // Dependencies are resolved in the order view, interactor, subscription. A failure in any
    // provider aborts before the module method runs.
    return provideDialboardPresenter$app_icorafmRelease(module, supportViewProvider.get(), supportInteractorProvider.get(), compositeSubscriptionProvider.get());
  }

  public static SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory create(
      SupportModule module, javax.inject.Provider<SupportView> supportViewProvider,
      javax.inject.Provider<SupportInteractor> supportInteractorProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    // Each javax.inject provider is wrapped so the constructor receives dagger.internal.Provider
    // values.
    return new SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory(module, Providers.asDaggerProvider(supportViewProvider), Providers.asDaggerProvider(supportInteractorProvider), Providers.asDaggerProvider(compositeSubscriptionProvider));
  }

  public static SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory create(
      SupportModule module, Provider<SupportView> supportViewProvider,
      Provider<SupportInteractor> supportInteractorProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    // Chosen for dagger.internal.Provider arguments; it stores them without wrapping.
    return new SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory(module, supportViewProvider, supportInteractorProvider, compositeSubscriptionProvider);
  }

  /**
   * Static entry point that calls the module method and throws NullPointerException if it returns
   * null.
   */
  public static SupportPresenterImpl provideDialboardPresenter$app_icorafmRelease(SupportModule instance,
      SupportView supportView, SupportInteractor supportInteractor,
      CompositeSubscription compositeSubscription) {
    return Preconditions.checkNotNullFromProvides(instance.provideDialboardPresenter$app_icorafmRelease(supportView, supportInteractor, compositeSubscription));
  }
}
