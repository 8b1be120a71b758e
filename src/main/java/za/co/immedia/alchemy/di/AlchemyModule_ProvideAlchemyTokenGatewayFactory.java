/*
 * Supplies the token endpoint gateway by passing a Context and a TenantConfigurationHelper to
 * AlchemyModule.provideAlchemyTokenGateway. The factory is built through either create overload;
 * get() resolves both providers and forwards to the static method, which rejects null. The module
 * encodes the tenant's client credentials when it builds the gateway, so a gateway obtained before
 * those credentials change keeps sending the old ones.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * Builds the token endpoint gateway from a Context and a TenantConfigurationHelper. Both are
 * resolved on every get().
 */
public final class AlchemyModule_ProvideAlchemyTokenGatewayFactory implements Factory<TokenApi> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  /**
   * This helper supplies both the base URL and the client credentials used by the token gateway.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperProvider;

  public AlchemyModule_ProvideAlchemyTokenGatewayFactory(AlchemyModule module, Provider<Context> contextProvider, Provider<TenantConfigurationHelper> tenantConfigurationHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tenantConfigurationHelperProvider = tenantConfigurationHelperProvider;
  }

  @Override
  public TokenApi get() {
    // Nothing is cached, so calling get() again is how to pick up changed credentials or a changed
    // base URL.
    return provideAlchemyTokenGateway(module, contextProvider.get(), tenantConfigurationHelperProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideAlchemyTokenGatewayFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperProvider) {
    return new AlchemyModule_ProvideAlchemyTokenGatewayFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(tenantConfigurationHelperProvider));
  }

  public static AlchemyModule_ProvideAlchemyTokenGatewayFactory create(AlchemyModule module, Provider<Context> contextProvider, Provider<TenantConfigurationHelper> tenantConfigurationHelperProvider) {
    return new AlchemyModule_ProvideAlchemyTokenGatewayFactory(module, contextProvider, tenantConfigurationHelperProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static TokenApi provideAlchemyTokenGateway(AlchemyModule instance, Context context, TenantConfigurationHelper tenantConfigurationHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlchemyTokenGateway(context, tenantConfigurationHelper));
  }
}
