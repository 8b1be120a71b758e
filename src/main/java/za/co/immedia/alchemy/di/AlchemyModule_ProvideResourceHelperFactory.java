package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.ResourceHelper;

/**
 * Builds a ResourceHelper from the Context, which is requested again on every get().
 */
public final class AlchemyModule_ProvideResourceHelperFactory implements Factory<ResourceHelper> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  public AlchemyModule_ProvideResourceHelperFactory(AlchemyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ResourceHelper get() {
    return provideResourceHelper(module, contextProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideResourceHelperFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideResourceHelperFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyModule_ProvideResourceHelperFactory create(AlchemyModule module, Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideResourceHelperFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static ResourceHelper provideResourceHelper(AlchemyModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourceHelper(context));
  }
}
