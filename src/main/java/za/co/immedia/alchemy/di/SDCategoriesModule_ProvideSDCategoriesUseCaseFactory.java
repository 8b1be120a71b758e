/*
 * Builds the categories interactor. get resolves the listener and the network manager and passes
 * the CompositeSubscription provider through unresolved. It hands all three with the module to the
 * static provide method, which calls provideSDCategoriesUseCase and throws if that returns null.
 * The listener holds only a presenter provider, so resolving it here does not build the presenter
 * that is later built from this interactor. The javax.inject create overload wraps each provider
 * with Providers.asDaggerProvider; the other stores them as given.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener;

public final class SDCategoriesModule_ProvideSDCategoriesUseCaseFactory implements Factory<SDCategoriesInteractor> {
  private final SDCategoriesModule module;

  private final Provider<SDCategoriesInteractorListener> listenerProvider;

  /**
   * Never called in this class; the module gives the provider itself to the interactor.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public SDCategoriesModule_ProvideSDCategoriesUseCaseFactory(SDCategoriesModule module, Provider<SDCategoriesInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public SDCategoriesInteractor get() {
    // The listener and network manager are resolved once per get call.
    return provideSDCategoriesUseCase(module, listenerProvider.get(), compositeSubscriptionProvider, networkManagerProvider.get());
  }

  /**
   * Used when callers hold javax.inject providers; after wrapping, both overloads leave the fields
   * with the same type.
   */
  public static SDCategoriesModule_ProvideSDCategoriesUseCaseFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesInteractorListener> listenerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesUseCaseFactory(module, Providers.asDaggerProvider(listenerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesUseCaseFactory create(SDCategoriesModule module, Provider<SDCategoriesInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesUseCaseFactory(module, listenerProvider, compositeSubscriptionProvider, networkManagerProvider);
  }

  public static SDCategoriesInteractor provideSDCategoriesUseCase(SDCategoriesModule instance, SDCategoriesInteractorListener listener, javax.inject.Provider<CompositeSubscription> compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesUseCase(listener, compositeSubscription, networkManager));
  }
}
