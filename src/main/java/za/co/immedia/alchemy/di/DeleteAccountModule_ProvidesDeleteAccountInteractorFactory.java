/*
 * Supplies a DeleteAccountInteractor by passing three network managers, a NetworkManager, a
 * GlobalLabsNetworkManager and a FirebaseNetworkManager, to
 * DeleteAccountModule.providesDeleteAccountInteractor. The module and the three providers are
 * stored at construction, and each get() pulls all three managers afresh before calling the
 * module. The static providesDeleteAccountInteractor does the same for callers holding the
 * managers already. A null result from the module is rejected on both paths.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;

public final class DeleteAccountModule_ProvidesDeleteAccountInteractorFactory implements Factory<DeleteAccountInteractor> {
  private final DeleteAccountModule module;

  /**
   * The three manager providers are read on every get(); whether the same managers come back
   * depends on the providers, not on this factory.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider;

  private final Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider;

  public DeleteAccountModule_ProvidesDeleteAccountInteractorFactory(DeleteAccountModule module,
      Provider<NetworkManager> networkManagerProvider,
      Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider,
      Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.globalLabsNetworkManagerProvider = globalLabsNetworkManagerProvider;
    this.firebaseNetworkManagerProvider = firebaseNetworkManagerProvider;
  }

  @Override
  public DeleteAccountInteractor get() {
    // Providers are called in argument order, NetworkManager first, then GlobalLabsNetworkManager,
    // then FirebaseNetworkManager, before the module method runs; checkNotNullFromProvides throws
    // if it returns null.
    return Preconditions.checkNotNullFromProvides(module.providesDeleteAccountInteractor(networkManagerProvider.get(), globalLabsNetworkManagerProvider.get(), firebaseNetworkManagerProvider.get()));
  }

  /**
   * Wraps the three javax.inject.Provider arguments with Providers.asDaggerProvider so they fit
   * the stored fields.
   */
  public static DeleteAccountModule_ProvidesDeleteAccountInteractorFactory create(DeleteAccountModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, javax.inject.Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(globalLabsNetworkManagerProvider), Providers.asDaggerProvider(firebaseNetworkManagerProvider));
  }

  /**
   * Passes providers already of the stored type straight to the constructor.
   */
  public static DeleteAccountModule_ProvidesDeleteAccountInteractorFactory create(DeleteAccountModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountInteractorFactory(module, networkManagerProvider, globalLabsNetworkManagerProvider, firebaseNetworkManagerProvider);
  }

  /**
   * Calls the module with ready managers and applies the same null check as get().
   */
  public static DeleteAccountInteractor providesDeleteAccountInteractor(DeleteAccountModule instance, NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager, FirebaseNetworkManager firebaseNetworkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeleteAccountInteractor(networkManager, globalLabsNetworkManager, firebaseNetworkManager));
  }
}
