/*
 * Creates a DeviceInteractor for the register graph by resolving a CompositeSubscription and a
 * NetworkManager and calling RegisterModule.providesDeviceInteractor. Here get() delegates to the
 * static providesDeviceInteractor, so both entry points share one call and one non-null check. A
 * null result from the module becomes a NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class RegisterModule_ProvidesDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final RegisterModule module;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public RegisterModule_ProvidesDeviceInteractorFactory(RegisterModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * The subscription is resolved first and the network manager second, in the module's parameter
   * order; both are resolved again on every call.
   */
  @Override
  public DeviceInteractor get() {
    return providesDeviceInteractor(module, compositeSubscriptionProvider.get(), networkManagerProvider.get());
  }

  /**
   * Wraps javax.inject providers with Providers.asDaggerProvider. A dagger.internal.Provider
   * argument picks the overload below, because it extends javax.inject.Provider.
   */
  public static RegisterModule_ProvidesDeviceInteractorFactory create(RegisterModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new RegisterModule_ProvidesDeviceInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static RegisterModule_ProvidesDeviceInteractorFactory create(RegisterModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new RegisterModule_ProvidesDeviceInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  /**
   * The only place this factory calls the module, and the place where a null result throws.
   */
  public static DeviceInteractor providesDeviceInteractor(RegisterModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInteractor(compositeSubscription, networkManager));
  }
}
