package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;

/**
 * Builds the static-content gateway from the Context. Each get() builds a new gateway unless the
 * module reuses one.
 */
public final class AlchemyModule_ProvideAlchemyStaticGatewayFactory implements Factory<AlchemyStaticGateway> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  public AlchemyModule_ProvideAlchemyStaticGatewayFactory(AlchemyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlchemyStaticGateway get() {
    return provideAlchemyStaticGateway(module, contextProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideAlchemyStaticGatewayFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideAlchemyStaticGatewayFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyModule_ProvideAlchemyStaticGatewayFactory create(AlchemyModule module, Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideAlchemyStaticGatewayFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static AlchemyStaticGateway provideAlchemyStaticGateway(AlchemyModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlchemyStaticGateway(context));
  }
}
