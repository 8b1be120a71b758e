/*
 * Makes a HomeInteractor by fetching a NetworkManager and a GlobalLabsNetworkManager from their
 * providers and calling HomeModule.provideHomeInteractor with both. Both providers are queried on
 * every get(), even though the module passes only the first one on to HomeInteractorImpl. A
 * failure while building the global labs manager therefore still stops the interactor from being
 * made. get() calls the module directly instead of through the static helper, and both apply the
 * same not-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Supplies HomeInteractor from HomeModule.provideHomeInteractor, given a NetworkManager and a GlobalLabsNetworkManager.
 */
public final class HomeModule_ProvideHomeInteractorFactory implements Factory<HomeInteractor> {
  private final HomeModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider;

  public HomeModule_ProvideHomeInteractorFactory(HomeModule module,
      Provider<NetworkManager> networkManagerProvider,
      Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.globalLabsNetworkManagerProvider = globalLabsNetworkManagerProvider;
  }

  @Override
  public HomeInteractor get() {
    // The network manager is resolved before the global labs manager, matching the module method's
    // parameter order.
    return Preconditions.checkNotNullFromProvides(module.provideHomeInteractor(networkManagerProvider.get(), globalLabsNetworkManagerProvider.get()));
  }

  /**
   * javax.inject overload: each provider is wrapped with Providers.asDaggerProvider, and then the
   * plain constructor runs.
   */
  public static HomeModule_ProvideHomeInteractorFactory create(HomeModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider) {
    return new HomeModule_ProvideHomeInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(globalLabsNetworkManagerProvider));
  }

  public static HomeModule_ProvideHomeInteractorFactory create(HomeModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider) {
    return new HomeModule_ProvideHomeInteractorFactory(module, networkManagerProvider, globalLabsNetworkManagerProvider);
  }

  /**
   * Static path for callers that already hold both managers.
   */
  public static HomeInteractor provideHomeInteractor(HomeModule instance, NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeInteractor(networkManager, globalLabsNetworkManager));
  }
}
