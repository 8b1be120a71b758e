/*
 * Supplies a DeviceInteractor by giving an RxJava CompositeSubscription and a NetworkManager to
 * DeleteAccountModule.providesDeviceInteractor. The module and both providers are stored when the
 * factory is built, and get() fetches both values again on each call before invoking the module.
 * The static providesDeviceInteractor lets a caller pass the two values directly. Both paths
 * reject a null return.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class DeleteAccountModule_ProvidesDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final DeleteAccountModule module;

  /**
   * The CompositeSubscription handed to the module comes from this provider on every get();
   * whether calls share one depends on the provider.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public DeleteAccountModule_ProvidesDeviceInteractorFactory(DeleteAccountModule module,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DeviceInteractor get() {
    // The CompositeSubscription is fetched before the NetworkManager, by argument order; a null
    // interactor makes checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(module.providesDeviceInteractor(compositeSubscriptionProvider.get(), networkManagerProvider.get()));
  }

  public static DeleteAccountModule_ProvidesDeviceInteractorFactory create(DeleteAccountModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    // Wraps both javax.inject.Provider arguments with Providers.asDaggerProvider.
    return new DeleteAccountModule_ProvidesDeviceInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static DeleteAccountModule_ProvidesDeviceInteractorFactory create(DeleteAccountModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new DeleteAccountModule_ProvidesDeviceInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  /**
   * Calls the module with ready values and checks the result for null just as get() does.
   */
  public static DeviceInteractor providesDeviceInteractor(DeleteAccountModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInteractor(compositeSubscription, networkManager));
  }
}
