/*
 * Lets Dagger obtain a LoginInteractor from a LoginModule instance. The five dependency providers
 * are stored at construction and read only inside get(), so every call resolves a fresh set of
 * arguments and asks the module for a new interactor. The create overloads differ only in whether
 * javax.inject providers are first adapted to Dagger's own Provider type. The static
 * providesLoginInteractor makes the module call for callers that already hold the five values.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Supplies LoginInteractor from LoginModule.providesLoginInteractor.
 */
public final class LoginModule_ProvidesLoginInteractorFactory implements Factory<LoginInteractor> {
  /**
   * The module whose providesLoginInteractor builds the result on each get().
   */
  private final LoginModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  /**
   * Providers are kept in the argument order of the module method. None may be null, since get()
   * dereferences each one.
   */
  public LoginModule_ProvidesLoginInteractorFactory(LoginModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider, Provider<SettingsHelper> settingsHelperProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.globalLabsNetworkManagerProvider = globalLabsNetworkManagerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.firebaseNetworkManagerProvider = firebaseNetworkManagerProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public LoginInteractor get() {
    // Java evaluates the arguments left to right, so the providers are called in this order:
    // NetworkManager, GlobalLabsNetworkManager, CompositeSubscription, FirebaseNetworkManager,
    // SettingsHelper. An exception from one stops the later ones, and the module method is not
    // reached. A null result from the module throws NullPointerException through
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providesLoginInteractor(networkManagerProvider.get(), globalLabsNetworkManagerProvider.get(), compositeSubscriptionProvider.get(), firebaseNetworkManagerProvider.get(), settingsHelperProvider.get()));
  }

  public static LoginModule_ProvidesLoginInteractorFactory create(LoginModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    // Each javax.inject.Provider is wrapped with Providers.asDaggerProvider, keeping the same
    // argument order as the other overload.
    return new LoginModule_ProvidesLoginInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(globalLabsNetworkManagerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(firebaseNetworkManagerProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  public static LoginModule_ProvidesLoginInteractorFactory create(LoginModule module, Provider<NetworkManager> networkManagerProvider, Provider<GlobalLabsNetworkManager> globalLabsNetworkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<FirebaseNetworkManager> firebaseNetworkManagerProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new LoginModule_ProvidesLoginInteractorFactory(module, networkManagerProvider, globalLabsNetworkManagerProvider, compositeSubscriptionProvider, firebaseNetworkManagerProvider, settingsHelperProvider);
  }

  public static LoginInteractor providesLoginInteractor(LoginModule instance, NetworkManager networkManager, GlobalLabsNetworkManager globalLabsNetworkManager, CompositeSubscription compositeSubscription, FirebaseNetworkManager firebaseNetworkManager, SettingsHelper settingsHelper) {
    // Bypasses the providers: the given values go straight to the module method, with the same
    // non-null check on its result.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginInteractor(networkManager, globalLabsNetworkManager, compositeSubscription, firebaseNetworkManager, settingsHelper));
  }
}
