/*
 * Lets Dagger obtain a DeviceInteractor from an OtpModule. get() resolves a CompositeSubscription
 * and then a NetworkManager from the stored providers. It passes them to
 * OtpModule.providesDeviceInteractor, which creates a new DeviceInteractorImpl per call. The
 * create overloads build the factory from javax.inject or Dagger providers. The static
 * providesDeviceInteractor calls the module with values the caller supplies.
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
 * Supplies DeviceInteractor from OtpModule.providesDeviceInteractor, given a CompositeSubscription and a NetworkManager.
 */
public final class OtpModule_ProvidesDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final OtpModule module;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Providers are stored here, not called; none of them is called until get().
   */
  public OtpModule_ProvidesDeviceInteractorFactory(OtpModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DeviceInteractor get() {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException. An
    // exception from the first provider means the second is never called.
    return Preconditions.checkNotNullFromProvides(module.providesDeviceInteractor(compositeSubscriptionProvider.get(), networkManagerProvider.get()));
  }

  public static OtpModule_ProvidesDeviceInteractorFactory create(OtpModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    // Wraps both javax.inject providers with Providers.asDaggerProvider.
    return new OtpModule_ProvidesDeviceInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static OtpModule_ProvidesDeviceInteractorFactory create(OtpModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new OtpModule_ProvidesDeviceInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  public static DeviceInteractor providesDeviceInteractor(OtpModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInteractor(compositeSubscription, networkManager));
  }
}
