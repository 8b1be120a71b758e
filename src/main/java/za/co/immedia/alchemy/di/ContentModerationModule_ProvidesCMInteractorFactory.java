/*
 * Supplies a CMInteractor by handing a NetworkManager, taken from its provider, to
 * ContentModerationModule.providesCMInteractor. The constructor or a create overload stores the
 * module and one provider, and get() fetches the NetworkManager again on each call. The static
 * providesCMInteractor does the same for a caller that already holds a NetworkManager, and both
 * paths refuse a null result.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;

public final class ContentModerationModule_ProvidesCMInteractorFactory implements Factory<CMInteractor> {
  private final ContentModerationModule module;

  private final Provider<NetworkManager> networkManagerProvider;

  public ContentModerationModule_ProvidesCMInteractorFactory(ContentModerationModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public CMInteractor get() {
    // The NetworkManager is fetched before the module runs; if the module returns null,
    // checkNotNullFromProvides throws rather than handing null on.
    return Preconditions.checkNotNullFromProvides(module.providesCMInteractor(networkManagerProvider.get()));
  }

  /**
   * Wraps the javax.inject.Provider with Providers.asDaggerProvider to match the stored field
   * type.
   */
  public static ContentModerationModule_ProvidesCMInteractorFactory create(ContentModerationModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new ContentModerationModule_ProvidesCMInteractorFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static ContentModerationModule_ProvidesCMInteractorFactory create(ContentModerationModule module, Provider<NetworkManager> networkManagerProvider) {
    return new ContentModerationModule_ProvidesCMInteractorFactory(module, networkManagerProvider);
  }

  /**
   * Direct entry point that needs no provider and applies the same null check as get().
   */
  public static CMInteractor providesCMInteractor(ContentModerationModule instance, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesCMInteractor(networkManager));
  }
}
