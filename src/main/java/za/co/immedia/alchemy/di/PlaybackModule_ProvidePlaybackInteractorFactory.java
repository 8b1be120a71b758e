/*
 * Produces a PlaybackInteractor by resolving a NetworkManager and a CompositeSubscription and
 * passing both to PlaybackModule.providePlaybackInteractor. The component calls get(), and the
 * static providePlaybackInteractor does the same with values already resolved. Every result goes
 * through Dagger's non-null check, which throws a NullPointerException if the module returns null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Supplies PlaybackInteractor from PlaybackModule.providePlaybackInteractor, given a NetworkManager and a CompositeSubscription.
 */
public final class PlaybackModule_ProvidePlaybackInteractorFactory implements Factory<PlaybackInteractor> {
  private final PlaybackModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public PlaybackModule_ProvidePlaybackInteractorFactory(PlaybackModule module,
      Provider<NetworkManager> networkManagerProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  /**
   * Both providers are resolved on every call, the network manager first and then the
   * subscription. The component must therefore be able to supply a CompositeSubscription before
   * this binding can resolve at all.
   */
  @Override
  public PlaybackInteractor get() {
    return Preconditions.checkNotNullFromProvides(module.providePlaybackInteractor(networkManagerProvider.get(), compositeSubscriptionProvider.get()));
  }

  /**
   * Wraps javax.inject providers with Providers.asDaggerProvider so they can be stored in the
   * dagger.internal.Provider fields. Callers holding dagger providers get the overload below.
   */
  public static PlaybackModule_ProvidePlaybackInteractorFactory create(PlaybackModule module, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new PlaybackModule_ProvidePlaybackInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider));
  }

  public static PlaybackModule_ProvidePlaybackInteractorFactory create(PlaybackModule module, Provider<NetworkManager> networkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new PlaybackModule_ProvidePlaybackInteractorFactory(module, networkManagerProvider, compositeSubscriptionProvider);
  }

  /**
   * Calls the module directly with resolved values and applies the same null check as get().
   */
  public static PlaybackInteractor providePlaybackInteractor(PlaybackModule instance, NetworkManager networkManager, CompositeSubscription compositeSubscription) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackInteractor(networkManager, compositeSubscription));
  }
}
