/*
 * Lets Dagger obtain an OtpInteractor from an OtpModule. The three network-manager providers are
 * stored at construction. Each get() resolves them in declaration order and passes all three to
 * OtpModule.providesOtpInteractor, which builds a new OtpInteractorImpl from them. The create
 * overloads differ only in adapting javax.inject providers first. The static providesOtpInteractor
 * makes the module call with values already held.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Supplies OtpInteractor from OtpModule.providesOtpInteractor.
 */
public final class OtpModule_ProvidesOtpInteractorFactory implements Factory<OtpInteractor> {
  /**
   * Only its providesOtpInteractor is called; the module's view and context fields play no part in
   * this interactor.
   */
  private final OtpModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider;

  private final Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider;

  public OtpModule_ProvidesOtpInteractorFactory(OtpModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.globalLabsNetworkManagerProvider = globalLabsNetworkManagerProvider;
    this.firebaseNetworkManagerProvider = firebaseNetworkManagerProvider;
  }

  @Override
  public OtpInteractor get() {
    // Arguments are evaluated left to right: NetworkManager, GlobalLabsNetworkManager,
    // FirebaseNetworkManager. An exception in one skips the rest, and a null module result throws
    // NullPointerException via checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providesOtpInteractor(networkManagerProvider.get(), globalLabsNetworkManagerProvider.get(), firebaseNetworkManagerProvider.get()));
  }

  public static OtpModule_ProvidesOtpInteractorFactory create(OtpModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, javax.inject.Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    // Each javax.inject.Provider goes through Providers.asDaggerProvider so the constructor
    // receives Dagger's Provider type.
    return new OtpModule_ProvidesOtpInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(globalLabsNetworkManagerProvider), Providers.asDaggerProvider(firebaseNetworkManagerProvider));
  }

  public static OtpModule_ProvidesOtpInteractorFactory create(OtpModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    return new OtpModule_ProvidesOtpInteractorFactory(module, networkManagerProvider, globalLabsNetworkManagerProvider, firebaseNetworkManagerProvider);
  }

  public static OtpInteractor providesOtpInteractor(OtpModule instance, NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager, FirebaseNetworkManager firebaseNetworkManager) {
    // Applies the same non-null check as get() without consulting any provider.
    return Preconditions.checkNotNullFromProvides(instance.providesOtpInteractor(networkManager, globalLabsNetworkManager, firebaseNetworkManager));
  }
}
