/*
 * Builds a DeviceInteractor by resolving a CompositeSubscription and a NetworkManager from their
 * providers. It then calls HomeModule.providesDeviceInteractor, which wraps both in a new
 * DeviceInteractorImpl. The subscription is resolved before the network manager, matching the
 * module method's parameter order. Each get() repeats both lookups and the module call, so whether
 * either dependency is reused across interactors depends on the providers passed in here.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Supplies DeviceInteractor from HomeModule.providesDeviceInteractor, given a CompositeSubscription and a NetworkManager.
 */
public final class HomeModule_ProvidesDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final HomeModule module;

  /**
   * The subscription container handed to the interactor. Whether it is shared with other objects
   * depends on how the component binds CompositeSubscription.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public HomeModule_ProvidesDeviceInteractorFactory(HomeModule module,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DeviceInteractor get() {
    return Preconditions.checkNotNullFromProvides(module.providesDeviceInteractor(compositeSubscriptionProvider.get(), networkManagerProvider.get()));
  }

  /**
   * Wraps both javax.inject providers with Providers.asDaggerProvider, and then the plain
   * constructor runs.
   */
  public static HomeModule_ProvidesDeviceInteractorFactory create(HomeModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new HomeModule_ProvidesDeviceInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static HomeModule_ProvidesDeviceInteractorFactory create(HomeModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new HomeModule_ProvidesDeviceInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  /**
   * Static path for callers that already hold both instances; a null result throws.
   */
  public static DeviceInteractor providesDeviceInteractor(HomeModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInteractor(compositeSubscription, networkManager));
  }
}
