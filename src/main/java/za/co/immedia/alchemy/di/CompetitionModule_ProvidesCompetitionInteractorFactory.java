/*
 * Supplies CompetitionInteractor. get() resolves a NetworkManager and passes it to the static
 * providesCompetitionInteractor, which calls the module and rejects a null result.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class CompetitionModule_ProvidesCompetitionInteractorFactory implements Factory<CompetitionInteractor> {
  private final CompetitionModule module;

  /**
   * Resolved on each get(), so each interactor is built with whatever this provider returns at
   * that moment.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  public CompetitionModule_ProvidesCompetitionInteractorFactory(CompetitionModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public CompetitionInteractor get() {
    return providesCompetitionInteractor(module, networkManagerProvider.get());
  }

  public static CompetitionModule_ProvidesCompetitionInteractorFactory create(CompetitionModule module,
      javax.inject.Provider<NetworkManager> networkManagerProvider) {
    // Adapts a javax.inject provider so callers with either provider type reach the same
    // constructor.
    return new CompetitionModule_ProvidesCompetitionInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static CompetitionModule_ProvidesCompetitionInteractorFactory create(CompetitionModule module,
      Provider<NetworkManager> networkManagerProvider) {
    return new CompetitionModule_ProvidesCompetitionInteractorFactory(module, networkManagerProvider);
  }

  public static CompetitionInteractor providesCompetitionInteractor(CompetitionModule instance,
      NetworkManager networkManager) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesCompetitionInteractor(networkManager));
  }
}
