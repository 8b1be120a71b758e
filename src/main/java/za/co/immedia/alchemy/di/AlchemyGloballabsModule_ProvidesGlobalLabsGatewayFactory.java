/*
 * Dagger factory that obtains a GlobalLabsGateway from
 * AlchemyGloballabsModule.providesGlobalLabsGateway, giving it the Context from contextProvider on
 * each get and turning a null result into a NullPointerException.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway;

public final class AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory implements Factory<GlobalLabsGateway> {
  private final AlchemyGloballabsModule module;

  private final Provider<Context> contextProvider;

  public AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory(AlchemyGloballabsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GlobalLabsGateway get() {
    // The Context is resolved at call time, not when the factory is built, so the provider is
    // consulted once per get.
    return providesGlobalLabsGateway(module, contextProvider.get());
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory create(
      AlchemyGloballabsModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory create(
      AlchemyGloballabsModule module, Provider<Context> contextProvider) {
    // Uses the given Dagger provider as is, without wrapping.
    return new AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory(module, contextProvider);
  }

  public static GlobalLabsGateway providesGlobalLabsGateway(AlchemyGloballabsModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesGlobalLabsGateway(context));
  }
}
