/*
 * Turns the module's provideNetworkManager method into a Factory. get() resolves a Context, an
 * AlchemyGateway, a TokenApi, an AlchemyAuthorizedGateway and an AlchemyStaticGateway from its
 * five providers, in that order. It passes them to the static provideNetworkManager, which calls
 * the module and checks the result for null. The static method can also be called directly with
 * ready-made arguments, which skips the providers entirely.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;

/**
 * Builds a NetworkManager over the four gateways. Every dependency is resolved again on each
 * get().
 */
public final class AlchemyModule_ProvideNetworkManagerFactory implements Factory<NetworkManager> {
  /**
   * The module whose provideNetworkManager method does the building; this class only gathers its
   * arguments.
   */
  private final AlchemyModule module;

  /**
   * Each of the five providers is held unresolved and is only asked for its value inside get(),
   * once per call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AlchemyGateway> alchemyGatewayProvider;

  private final Provider<TokenApi> tokenApiProvider;

  private final Provider<AlchemyAuthorizedGateway> alchemyAuthorizedGatewayProvider;

  private final Provider<AlchemyStaticGateway> alchemyStaticGatewayProvider;

  /**
   * Stores the providers without calling them, so building the factory creates none of the
   * dependencies.
   */
  public AlchemyModule_ProvideNetworkManagerFactory(AlchemyModule module, Provider<Context> contextProvider, Provider<AlchemyGateway> alchemyGatewayProvider, Provider<TokenApi> tokenApiProvider, Provider<AlchemyAuthorizedGateway> alchemyAuthorizedGatewayProvider, Provider<AlchemyStaticGateway> alchemyStaticGatewayProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alchemyGatewayProvider = alchemyGatewayProvider;
    this.tokenApiProvider = tokenApiProvider;
    this.alchemyAuthorizedGatewayProvider = alchemyAuthorizedGatewayProvider;
    this.alchemyStaticGatewayProvider = alchemyStaticGatewayProvider;
  }

  @Override
  public NetworkManager get() {
    // The arguments are evaluated left to right, so an exception from any provider ends the call
    // before provideNetworkManager runs and before any later provider is asked.
    return provideNetworkManager(module, contextProvider.get(), alchemyGatewayProvider.get(), tokenApiProvider.get(), alchemyAuthorizedGatewayProvider.get(), alchemyStaticGatewayProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideNetworkManagerFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<AlchemyGateway> alchemyGatewayProvider, javax.inject.Provider<TokenApi> tokenApiProvider, javax.inject.Provider<AlchemyAuthorizedGateway> alchemyAuthorizedGatewayProvider, javax.inject.Provider<AlchemyStaticGateway> alchemyStaticGatewayProvider) {
    return new AlchemyModule_ProvideNetworkManagerFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(alchemyGatewayProvider), Providers.asDaggerProvider(tokenApiProvider), Providers.asDaggerProvider(alchemyAuthorizedGatewayProvider), Providers.asDaggerProvider(alchemyStaticGatewayProvider));
  }

  /**
   * Dagger Providers are stored as given, with no wrapping.
   */
  public static AlchemyModule_ProvideNetworkManagerFactory create(AlchemyModule module, Provider<Context> contextProvider, Provider<AlchemyGateway> alchemyGatewayProvider, Provider<TokenApi> tokenApiProvider, Provider<AlchemyAuthorizedGateway> alchemyAuthorizedGatewayProvider, Provider<AlchemyStaticGateway> alchemyStaticGatewayProvider) {
    return new AlchemyModule_ProvideNetworkManagerFactory(module, contextProvider, alchemyGatewayProvider, tokenApiProvider, alchemyAuthorizedGatewayProvider, alchemyStaticGatewayProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static NetworkManager provideNetworkManager(AlchemyModule instance, Context context, AlchemyGateway alchemyGateway, TokenApi tokenApi, AlchemyAuthorizedGateway alchemyAuthorizedGateway, AlchemyStaticGateway alchemyStaticGateway) {
    // Delegates to the module and returns its result only after checkNotNullFromProvides has
    // confirmed it is not null.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkManager(context, alchemyGateway, tokenApi, alchemyAuthorizedGateway, alchemyStaticGateway));
  }
}
