/*
 * Supplies the RegisterInteractor binding by resolving a NetworkManager and passing it to
 * RegisterModule.providesRegisterInteractor. Here get() goes through the static
 * providesRegisterInteractor, so both entry points share one non-null check, and a null from the
 * module throws a NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class RegisterModule_ProvidesRegisterInteractorFactory implements Factory<RegisterInteractor> {
  private final RegisterModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public RegisterModule_ProvidesRegisterInteractorFactory(RegisterModule module, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * The NetworkManager is resolved on every call, so an unscoped binding yields a new interactor
   * each time.
   */
  @Override
  public RegisterInteractor get() {
    return providesRegisterInteractor(module, networkManagerProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider; a dagger.internal.Provider
   * argument picks the overload below.
   */
  public static RegisterModule_ProvidesRegisterInteractorFactory create(RegisterModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new RegisterModule_ProvidesRegisterInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static RegisterModule_ProvidesRegisterInteractorFactory create(RegisterModule module, Provider<NetworkManager> networkManagerProvider) {
    return new RegisterModule_ProvidesRegisterInteractorFactory(module, networkManagerProvider);
  }

  public static RegisterInteractor providesRegisterInteractor(RegisterModule instance, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesRegisterInteractor(networkManager));
  }
}
