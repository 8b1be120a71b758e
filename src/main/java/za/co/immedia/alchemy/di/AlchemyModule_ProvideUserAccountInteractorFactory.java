/*
 * Adapts the module's provideUserAccountInteractor method to a Factory. get() takes a
 * NetworkManager, a SettingsHelper and a FirebaseNetworkManager from three providers, left to
 * right. It hands them, with the module, to the static provideUserAccountInteractor, which calls
 * the module and rejects a null result. The providers are stored at construction and are not
 * touched until get() runs.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Builds a UserAccountInteractor from a NetworkManager, a SettingsHelper and a
 * FirebaseNetworkManager, all resolved on every get().
 */
public final class AlchemyModule_ProvideUserAccountInteractorFactory implements Factory<UserAccountInteractor> {
  /**
   * The module that builds the interactor; the factory adds no logic of its own.
   */
  private final AlchemyModule module;

  /**
   * Asked again on every get(), so whether the same NetworkManager comes back is decided by this
   * provider, not by the factory.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider;

  /**
   * Keeps the three providers without resolving any of them.
   */
  public AlchemyModule_ProvideUserAccountInteractorFactory(AlchemyModule module, Provider<NetworkManager> networkManagerProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.firebaseNetworkManagerProvider = firebaseNetworkManagerProvider;
  }

  @Override
  public UserAccountInteractor get() {
    // Dependencies are resolved in argument order: network manager, settings helper, then the
    // Firebase network manager. An exception from any of them ends the call before the module
    // runs.
    return provideUserAccountInteractor(module, networkManagerProvider.get(), settingsHelperProvider.get(), firebaseNetworkManagerProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideUserAccountInteractorFactory create(AlchemyModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider, javax.inject.Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    // Wraps each javax.inject.Provider as a Dagger Provider; otherwise the same as the create
    // below.
    return new AlchemyModule_ProvideUserAccountInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(firebaseNetworkManagerProvider));
  }

  public static AlchemyModule_ProvideUserAccountInteractorFactory create(AlchemyModule module, Provider<NetworkManager> networkManagerProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider) {
    // Dagger Providers are stored as given.
    return new AlchemyModule_ProvideUserAccountInteractorFactory(module, networkManagerProvider, settingsHelperProvider, firebaseNetworkManagerProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static UserAccountInteractor provideUserAccountInteractor(AlchemyModule instance, NetworkManager networkManager, SettingsHelper settingsHelper, FirebaseNetworkManager firebaseNetworkManager) {
    // Passes the three values straight to the module and returns its result once
    // checkNotNullFromProvides has confirmed it is not null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserAccountInteractor(networkManager, settingsHelper, firebaseNetworkManager));
  }
}
