/*
 * Builds a TenantConfigurationHelper through Dagger's Factory interface from one dependency, a
 * UrlHelper held as a provider. get() resolves the UrlHelper, passes it to the module's
 * provideTenantConfigurationHelper and rejects a null result through checkNotNullFromProvides. The
 * static method takes the UrlHelper directly, so it needs no provider or factory instance.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Builds a TenantConfigurationHelper from a UrlHelper, which is requested again on every get().
 */
public final class AlchemyModule_ProvideTenantConfigurationHelperFactory implements Factory<TenantConfigurationHelper> {
  private final AlchemyModule module;

  /**
   * Held as a Provider rather than a UrlHelper, so no UrlHelper is requested until get() runs.
   */
  private final Provider<UrlHelper> urlHelperProvider;

  public AlchemyModule_ProvideTenantConfigurationHelperFactory(AlchemyModule module, Provider<UrlHelper> urlHelperProvider) {
    this.module = module;
    this.urlHelperProvider = urlHelperProvider;
  }

  @Override
  public TenantConfigurationHelper get() {
    // If the UrlHelper provider throws, the module is never called.
    return provideTenantConfigurationHelper(module, urlHelperProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideTenantConfigurationHelperFactory create(AlchemyModule module, javax.inject.Provider<UrlHelper> urlHelperProvider) {
    return new AlchemyModule_ProvideTenantConfigurationHelperFactory(module, Providers.asDaggerProvider(urlHelperProvider));
  }

  public static AlchemyModule_ProvideTenantConfigurationHelperFactory create(AlchemyModule module, Provider<UrlHelper> urlHelperProvider) {
    return new AlchemyModule_ProvideTenantConfigurationHelperFactory(module, urlHelperProvider);
  }

  public static TenantConfigurationHelper provideTenantConfigurationHelper(AlchemyModule instance, UrlHelper urlHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideTenantConfigurationHelper(urlHelper));
  }
}
