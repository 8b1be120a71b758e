/*
 * Lets Dagger obtain a DeviceInteractor from a LoginModule instance on demand. The constructor
 * stores the module and two providers. get() pulls a CompositeSubscription and a NetworkManager
 * from them, in that order, and passes both to the module method, so each call builds a new
 * interactor. The static create overloads build the factory from either provider type. The static
 * providesDeviceInteractor makes the same module call with values the caller already holds.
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
 * Supplies DeviceInteractor from LoginModule.providesDeviceInteractor, given a CompositeSubscription and a NetworkManager.
 */
public final class LoginModule_ProvidesDeviceInteractorFactory implements Factory<DeviceInteractor> {
  private final LoginModule module;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public LoginModule_ProvidesDeviceInteractorFactory(LoginModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DeviceInteractor get() {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.providesDeviceInteractor(compositeSubscriptionProvider.get(), networkManagerProvider.get()));
  }

  public static LoginModule_ProvidesDeviceInteractorFactory create(LoginModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    // Providers.asDaggerProvider wraps each javax.inject.Provider so the constructor, which takes
    // only dagger.internal.Provider, can accept it.
    return new LoginModule_ProvidesDeviceInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static LoginModule_ProvidesDeviceInteractorFactory create(LoginModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new LoginModule_ProvidesDeviceInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  public static DeviceInteractor providesDeviceInteractor(LoginModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeviceInteractor(compositeSubscription, networkManager));
  }
}
