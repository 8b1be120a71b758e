/*
 * A Dagger Factory for GlobalLabsAuthorizedGateway. On each get it takes a Context and a
 * SettingsHelper from their providers and passes both to
 * AlchemyGloballabsModule.provideAlchemyAuthorizedGateway. The result is null-checked before it is
 * returned. The factory holds no instance of its own, so any reuse of the gateway depends on the
 * module and the providers.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory implements Factory<GlobalLabsAuthorizedGateway> {
  private final AlchemyGloballabsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  public AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory(
      AlchemyGloballabsModule module, Provider<Context> contextProvider,
      Provider<SettingsHelper> settingsHelperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public GlobalLabsAuthorizedGateway get() {
    // The Context provider is queried before the SettingsHelper provider. Both are resolved on
    // each call, not once at construction.
    return provideAlchemyAuthorizedGateway(module, contextProvider.get(), settingsHelperProvider.get());
  }

  public static AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory create(
      AlchemyGloballabsModule module, javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    // Each javax.inject.Provider is adapted to a Dagger Provider so both create overloads yield
    // the same factory type.
    return new AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  public static AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory create(
      AlchemyGloballabsModule module, Provider<Context> contextProvider,
      Provider<SettingsHelper> settingsHelperProvider) {
    return new AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory(module, contextProvider, settingsHelperProvider);
  }

  public static GlobalLabsAuthorizedGateway provideAlchemyAuthorizedGateway(
      AlchemyGloballabsModule instance, Context context, SettingsHelper settingsHelper) {
    // Throws a NullPointerException if the module returns null, so callers of get can rely on a
    // non-null gateway.
    return Preconditions.checkNotNullFromProvides(instance.provideAlchemyAuthorizedGateway(context, settingsHelper));
  }
}
