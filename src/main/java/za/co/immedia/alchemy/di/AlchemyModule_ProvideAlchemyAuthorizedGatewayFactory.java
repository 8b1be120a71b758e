/*
 * Supplies the authorized REST gateway by passing a Context and a SettingsHelper to
 * AlchemyModule.provideAlchemyAuthorizedGateway. Either create overload builds the factory around
 * the module and two providers. Each get() then resolves both providers and calls the static
 * method, which also serves callers that already hold the two objects. No gateway is cached, so
 * every get() yields a gateway with its own HTTP client that reads the stored access token on each
 * request.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Builds the authorised REST gateway from a Context and a SettingsHelper. Both are resolved on
 * every get().
 */
public final class AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory implements Factory<AlchemyAuthorizedGateway> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  /**
   * The SettingsHelper passed on becomes the source of the Bearer token that the gateway reads on
   * each request.
   */
  private final Provider<SettingsHelper> settingsHelperProvider;

  public AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory(AlchemyModule module, Provider<Context> contextProvider, Provider<SettingsHelper> settingsHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public AlchemyAuthorizedGateway get() {
    // Both providers are resolved here, so a gateway built later may get a different
    // SettingsHelper instance; each gateway keeps the one it was built with.
    return provideAlchemyAuthorizedGateway(module, contextProvider.get(), settingsHelperProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    return new AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  public static AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory create(AlchemyModule module, Provider<Context> contextProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory(module, contextProvider, settingsHelperProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static AlchemyAuthorizedGateway provideAlchemyAuthorizedGateway(AlchemyModule instance, Context context, SettingsHelper settingsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlchemyAuthorizedGateway(context, settingsHelper));
  }
}
