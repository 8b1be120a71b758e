/*
 * Builds the SDListingsInteractor from the interactor listener, a CompositeSubscription provider
 * and the NetworkManager. get() resolves the listener and the network manager immediately. The
 * subscription provider is forwarded unresolved, matching the module method that takes
 * Provider<CompositeSubscription>. Obtaining the listener pulls in only the presenter provider,
 * not a presenter, so this factory can run while the presenter itself is still being constructed.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener;

public final class SDListingsModule_ProvideSDListingsInteractorFactory implements Factory<SDListingsInteractor> {
  private final SDListingsModule module;

  private final Provider<SDListingsInteractorListener> listenerProvider;

  /**
   * Kept as a provider end to end; the interactor, not this factory, decides when and how often to
   * call get() on it.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public SDListingsModule_ProvideSDListingsInteractorFactory(SDListingsModule module, Provider<SDListingsInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public SDListingsInteractor get() {
    // Resolving listenerProvider is harmless during presenter construction because the listener
    // only stores the presenter provider.
    return provideSDListingsInteractor(module, listenerProvider.get(), compositeSubscriptionProvider, networkManagerProvider.get());
  }

  /**
   * Wraps each plain javax.inject provider so all three fields share one type.
   */
  public static SDListingsModule_ProvideSDListingsInteractorFactory create(SDListingsModule module, javax.inject.Provider<SDListingsInteractorListener> listenerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new SDListingsModule_ProvideSDListingsInteractorFactory(module, Providers.asDaggerProvider(listenerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static SDListingsModule_ProvideSDListingsInteractorFactory create(SDListingsModule module, Provider<SDListingsInteractorListener> listenerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new SDListingsModule_ProvideSDListingsInteractorFactory(module, listenerProvider, compositeSubscriptionProvider, networkManagerProvider);
  }

  /**
   * A null interactor from the module fails here with NullPointerException rather than surfacing
   * later.
   */
  public static SDListingsInteractor provideSDListingsInteractor(SDListingsModule instance, SDListingsInteractorListener listener, javax.inject.Provider<CompositeSubscription> compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsInteractor(listener, compositeSubscription, networkManager));
  }
}
