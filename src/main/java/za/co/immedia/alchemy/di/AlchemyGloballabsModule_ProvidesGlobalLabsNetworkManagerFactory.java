/*
 * Supplies a GlobalLabsNetworkManager that the module builds from two gateways, a plain one and an
 * authorized one. On each call, get() resolves both gateway providers in that order and passes the
 * results to the static providesGlobalLabsNetworkManager, which rejects a null result. Nothing is
 * cached here, so each get() asks the module for a manager again unless the module or the
 * providers reuse instances.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway;

public final class AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory implements Factory<GlobalLabsNetworkManager> {
  private final AlchemyGloballabsModule module;

  private final Provider<GlobalLabsGateway> globalLabsGatewayProvider;

  private final Provider<GlobalLabsAuthorizedGateway> globalLabsAuthorizedGatewayProvider;

  public AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory(
      AlchemyGloballabsModule module, Provider<GlobalLabsGateway> globalLabsGatewayProvider,
      Provider<GlobalLabsAuthorizedGateway> globalLabsAuthorizedGatewayProvider) {
    this.module = module;
    this.globalLabsGatewayProvider = globalLabsGatewayProvider;
    this.globalLabsAuthorizedGatewayProvider = globalLabsAuthorizedGatewayProvider;
  }

  @Override
  public GlobalLabsNetworkManager get() {
    // Both gateways are resolved before the module runs, so a provider that throws ends the call
    // before the module method is reached.
    return providesGlobalLabsNetworkManager(module, globalLabsGatewayProvider.get(), globalLabsAuthorizedGatewayProvider.get());
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory create(
      AlchemyGloballabsModule module,
      javax.inject.Provider<GlobalLabsGateway> globalLabsGatewayProvider,
      javax.inject.Provider<GlobalLabsAuthorizedGateway> globalLabsAuthorizedGatewayProvider) {
    // Wraps both javax.inject.Providers as Dagger Providers so they fit the constructor's field
    // types; otherwise it behaves like the overload below.
    return new AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory(module, Providers.asDaggerProvider(globalLabsGatewayProvider), Providers.asDaggerProvider(globalLabsAuthorizedGatewayProvider));
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory create(
      AlchemyGloballabsModule module, Provider<GlobalLabsGateway> globalLabsGatewayProvider,
      Provider<GlobalLabsAuthorizedGateway> globalLabsAuthorizedGatewayProvider) {
    return new AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory(module, globalLabsGatewayProvider, globalLabsAuthorizedGatewayProvider);
  }

  public static GlobalLabsNetworkManager providesGlobalLabsNetworkManager(
      AlchemyGloballabsModule instance, GlobalLabsGateway globalLabsGateway,
      GlobalLabsAuthorizedGateway globalLabsAuthorizedGateway) {
    // Throws NullPointerException when the module returns null, so callers of get() can rely on a
    // non-null manager.
    return Preconditions.checkNotNullFromProvides(instance.providesGlobalLabsNetworkManager(globalLabsGateway, globalLabsAuthorizedGateway));
  }
}
