/*
 * Adapts the module's providesPanicButtonInteractor method to a Factory. get() takes a
 * NetworkManager from its one provider and passes it, with the module, to the static method, which
 * rejects a null result.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class AlchemyModule_ProvidesPanicButtonInteractorFactory implements Factory<PanicButtonInteractor> {
  private final AlchemyModule module;

  /**
   * Asked again on every get(); the factory keeps no NetworkManager of its own.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  public AlchemyModule_ProvidesPanicButtonInteractorFactory(AlchemyModule module, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public PanicButtonInteractor get() {
    return providesPanicButtonInteractor(module, networkManagerProvider.get());
  }

  /**
   * Wraps a javax.inject.Provider as a Dagger Provider; otherwise the same as the create below.
   */
  public static AlchemyModule_ProvidesPanicButtonInteractorFactory create(AlchemyModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new AlchemyModule_ProvidesPanicButtonInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static AlchemyModule_ProvidesPanicButtonInteractorFactory create(AlchemyModule module, Provider<NetworkManager> networkManagerProvider) {
    return new AlchemyModule_ProvidesPanicButtonInteractorFactory(module, networkManagerProvider);
  }

  /**
   * Throws NullPointerException if the module returns null, so get() never returns null.
   */
  public static PanicButtonInteractor providesPanicButtonInteractor(AlchemyModule instance, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesPanicButtonInteractor(networkManager));
  }
}
