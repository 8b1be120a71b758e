/*
 * Adapts the module's provideMediaHelper method to a Factory. get() asks the Context provider for
 * a Context and passes it, with the module, to the static provideMediaHelper, which rejects a null
 * result.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.utils.MediaHelper;

/**
 * Builds a new MediaHelper on every get().
 */
public final class AlchemyModule_ProvideMediaHelperFactory implements Factory<MediaHelper> {
  private final AlchemyModule module;

  /**
   * Called once per get(); the factory keeps no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public AlchemyModule_ProvideMediaHelperFactory(AlchemyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaHelper get() {
    return provideMediaHelper(module, contextProvider.get());
  }

  /**
   * Accepts a javax.inject.Provider and wraps it with Providers.asDaggerProvider, so the
   * constructor always receives a Dagger Provider; otherwise the same as the create below.
   */
  public static AlchemyModule_ProvideMediaHelperFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideMediaHelperFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyModule_ProvideMediaHelperFactory create(AlchemyModule module, Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideMediaHelperFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException when the module returns null, so get() never hands out null.
   */
  public static MediaHelper provideMediaHelper(AlchemyModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaHelper(context));
  }
}
