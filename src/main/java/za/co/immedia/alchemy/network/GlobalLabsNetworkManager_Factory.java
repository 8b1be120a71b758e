/*
 * Dagger factory that builds GlobalLabsNetworkManager from two gateway providers. On every call,
 * get() asks both providers for an instance and passes them to newInstance, which builds a new
 * manager each time. The factory does no caching of its own.
 */
package za.co.immedia.alchemy.network;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class GlobalLabsNetworkManager_Factory implements Factory<GlobalLabsNetworkManager> {
  private final Provider<GlobalLabsGateway> mGlobalLabsGatewayProvider;

  private final Provider<GlobalLabsAuthorizedGateway> mGlobalLabsAuthorizedGatewayProvider;

  public GlobalLabsNetworkManager_Factory(
      Provider<GlobalLabsGateway> mGlobalLabsGatewayProvider,
      Provider<GlobalLabsAuthorizedGateway> mGlobalLabsAuthorizedGatewayProvider) {
    this.mGlobalLabsGatewayProvider = mGlobalLabsGatewayProvider;
    this.mGlobalLabsAuthorizedGatewayProvider = mGlobalLabsAuthorizedGatewayProvider;
  }

  @Override
  public GlobalLabsNetworkManager get() {
    return newInstance(mGlobalLabsGatewayProvider.get(), mGlobalLabsAuthorizedGatewayProvider.get());
  }

  // Accepts javax.inject providers and wraps each one with Providers.asDaggerProvider, so both
  // overloads store dagger.internal.Provider fields.
  public static GlobalLabsNetworkManager_Factory create(
      javax.inject.Provider<GlobalLabsGateway> mGlobalLabsGatewayProvider,
      javax.inject.Provider<GlobalLabsAuthorizedGateway> mGlobalLabsAuthorizedGatewayProvider) {
    return new GlobalLabsNetworkManager_Factory(Providers.asDaggerProvider(mGlobalLabsGatewayProvider), Providers.asDaggerProvider(mGlobalLabsAuthorizedGatewayProvider));
  }

  // Same as the javax.inject overload, but it takes Dagger providers directly with no wrapping.
  public static GlobalLabsNetworkManager_Factory create(
      Provider<GlobalLabsGateway> mGlobalLabsGatewayProvider,
      Provider<GlobalLabsAuthorizedGateway> mGlobalLabsAuthorizedGatewayProvider) {
    return new GlobalLabsNetworkManager_Factory(mGlobalLabsGatewayProvider, mGlobalLabsAuthorizedGatewayProvider);
  }

  // Argument order matters: the plain gateway comes first and the authorized gateway second, and
  // they are passed to the GlobalLabsNetworkManager constructor in that order.
  public static GlobalLabsNetworkManager newInstance(GlobalLabsGateway mGlobalLabsGateway,
      GlobalLabsAuthorizedGateway mGlobalLabsAuthorizedGateway) {
    return new GlobalLabsNetworkManager(mGlobalLabsGateway, mGlobalLabsAuthorizedGateway);
  }
}
