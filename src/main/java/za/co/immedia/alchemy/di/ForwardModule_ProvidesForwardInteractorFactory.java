/*
 * Turns a NetworkManager from its provider into a ForwardInteractor through
 * ForwardModule.providesForwardInteractor, which wraps it in a new ForwardInteractorImpl. The
 * manager is fetched inside get(), not at construction, so creating the factory resolves nothing.
 * Each get() yields a separate interactor.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Builds a new ForwardInteractor on every get().
 */
public final class ForwardModule_ProvidesForwardInteractorFactory implements Factory<ForwardInteractor> {
  private final ForwardModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public ForwardModule_ProvidesForwardInteractorFactory(ForwardModule module, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ForwardInteractor get() {
    return providesForwardInteractor(module, networkManagerProvider.get());
  }

  /**
   * Adapts a javax.inject provider to Dagger's type; the result behaves like the other overload.
   */
  public static ForwardModule_ProvidesForwardInteractorFactory create(ForwardModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new ForwardModule_ProvidesForwardInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static ForwardModule_ProvidesForwardInteractorFactory create(ForwardModule module, Provider<NetworkManager> networkManagerProvider) {
    return new ForwardModule_ProvidesForwardInteractorFactory(module, networkManagerProvider);
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw.
   */
  public static ForwardInteractor providesForwardInteractor(ForwardModule instance, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesForwardInteractor(networkManager));
  }
}
