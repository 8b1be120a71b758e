/*
 * Obtains a SupportInteractor from SupportModule by resolving the NetworkManager on each get() and
 * handing it to the module method. The result is null-checked and not cached, so repeated get()
 * calls ask the module again each time.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

public final class SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory implements Factory<SupportInteractor> {
  private final SupportModule module;

  /**
   * The only dependency, resolved on every get() rather than once at construction.
   */
  private final Provider<NetworkManager> networkManagerProvider;

  public SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory(SupportModule module,
      Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public SupportInteractor get() {
    return providesSupportInteractor$app_icorafmRelease(module, networkManagerProvider.get());
  }

  /**
   * Wraps the plain javax.inject provider to fit the field's dagger.internal.Provider type.
   */
  public static SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory create(
      SupportModule module, javax.inject.Provider<NetworkManager> networkManagerProvider) {
    return new SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory(module, Providers.asDaggerProvider(networkManagerProvider));
  }

  public static SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory create(
      SupportModule module, Provider<NetworkManager> networkManagerProvider) {
    return new SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory(module, networkManagerProvider);
  }

  /**
   * Holds the single call into SupportModule plus the non-null check, usable without a factory
   * instance.
   */
  public static SupportInteractor providesSupportInteractor$app_icorafmRelease(SupportModule instance,
      NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesSupportInteractor$app_icorafmRelease(networkManager));
  }
}
