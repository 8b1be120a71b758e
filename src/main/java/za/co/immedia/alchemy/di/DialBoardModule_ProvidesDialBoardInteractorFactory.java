/*
 * Dagger factory that makes a DialBoardInteractor. It pulls a NetworkManager from its provider and
 * hands it to DialBoardModule.providesDialBoardInteractor. Each get() asks the provider again and
 * calls the module again, so every call yields a new DialBoardInteractorImpl. A null result is
 * rejected by checkNotNullFromProvides.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class DialBoardModule_ProvidesDialBoardInteractorFactory implements Factory<DialBoardInteractor> {
  private final DialBoardModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public DialBoardModule_ProvidesDialBoardInteractorFactory(DialBoardModule module, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public DialBoardInteractor get() {
    return providesDialBoardInteractor(module, networkManagerProvider.get());
  }

  /**
   * Overload for javax.inject providers. It adapts the provider to Dagger's Provider type before
   * building, so callers of either API get the same kind of factory.
   */
  public static DialBoardModule_ProvidesDialBoardInteractorFactory create(DialBoardModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new DialBoardModule_ProvidesDialBoardInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static DialBoardModule_ProvidesDialBoardInteractorFactory create(DialBoardModule module, Provider<NetworkManager> networkManagerProvider) {
    return new DialBoardModule_ProvidesDialBoardInteractorFactory(module, networkManagerProvider);
  }

  /**
   * Static path for callers that already hold a NetworkManager and want no factory object.
   */
  public static DialBoardInteractor providesDialBoardInteractor(DialBoardModule instance, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDialBoardInteractor(networkManager));
  }
}
