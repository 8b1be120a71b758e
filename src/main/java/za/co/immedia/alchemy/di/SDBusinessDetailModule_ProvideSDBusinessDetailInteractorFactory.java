/*
 * Builds the business detail interactor for Dagger. The constructor or either create overload
 * stores the module and three providers. get resolves the listener and the network manager, passes
 * the CompositeSubscription provider on unresolved, and calls the static provide method. That
 * method delegates to the module and throws if the module returns null. The javax.inject overload
 * of create wraps each provider with Providers.asDaggerProvider, so both entry points leave the
 * fields with the same type.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener;

public final class SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory implements Factory<SDBusinessDetailInteractor> {
  private final SDBusinessDetailModule module;

  private final Provider<SDBusinessDetailInteractorListener> listenerProvider;

  /**
   * Kept as a provider and never called here, because the module's method takes the provider
   * itself.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory(SDBusinessDetailModule module, Provider<SDBusinessDetailInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public SDBusinessDetailInteractor get() {
    // The listener and network manager are resolved once per get call; the subscription provider
    // is handed on for the interactor to call when it needs a subscription.
    return provideSDBusinessDetailInteractor(module, listenerProvider.get(), compositeSubscriptionProvider, networkManagerProvider.get());
  }

  /**
   * For callers holding plain javax.inject providers; each is adapted before storing, while the
   * overload below keeps Dagger providers as given.
   */
  public static SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory create(SDBusinessDetailModule module, javax.inject.Provider<SDBusinessDetailInteractorListener> listenerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory(module, Providers.asDaggerProvider(listenerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory create(SDBusinessDetailModule module, Provider<SDBusinessDetailInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory(module, listenerProvider, compositeSubscriptionProvider, networkManagerProvider);
  }

  public static SDBusinessDetailInteractor provideSDBusinessDetailInteractor(SDBusinessDetailModule instance, SDBusinessDetailInteractorListener listener, javax.inject.Provider<CompositeSubscription> compositeSubscription, NetworkManager networkManager) {
    // checkNotNullFromProvides throws instead of returning a null interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideSDBusinessDetailInteractor(listener, compositeSubscription, networkManager));
  }
}
