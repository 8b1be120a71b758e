/*
 * Supplies a ProfileInteractor by resolving a CompositeSubscription and a NetworkManager and
 * passing them to ProfileModule.providesProfileInteractor, which builds a ProfileInteractorImpl
 * from both. Here get() delegates to the static providesProfileInteractor, so the component path
 * and the static path share one null check. A null from the module throws a NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class ProfileModule_ProvidesProfileInteractorFactory implements Factory<ProfileInteractor> {
  private final ProfileModule module;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public ProfileModule_ProvidesProfileInteractorFactory(ProfileModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  /**
   * The subscription is resolved before the network manager, in the module's parameter order, and
   * both are resolved again on every call.
   */
  @Override
  public ProfileInteractor get() {
    return providesProfileInteractor(module, compositeSubscriptionProvider.get(), networkManagerProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider. A dagger.internal.Provider
   * argument resolves to the overload below and is kept as given.
   */
  public static ProfileModule_ProvidesProfileInteractorFactory create(ProfileModule module, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new ProfileModule_ProvidesProfileInteractorFactory(module, Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(networkManagerProvider));
  }

  public static ProfileModule_ProvidesProfileInteractorFactory create(ProfileModule module, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<NetworkManager> networkManagerProvider) {
    return new ProfileModule_ProvidesProfileInteractorFactory(module, compositeSubscriptionProvider, networkManagerProvider);
  }

  /**
   * The single call into the module, checked for null before it is returned.
   */
  public static ProfileInteractor providesProfileInteractor(ProfileModule instance, CompositeSubscription compositeSubscription, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfileInteractor(compositeSubscription, networkManager));
  }
}
