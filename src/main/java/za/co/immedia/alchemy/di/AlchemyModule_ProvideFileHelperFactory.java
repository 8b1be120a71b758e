/*
 * Supplies a FileHelper by resolving the Context provider and passing the result through the
 * static provideFileHelper to AlchemyModule.provideFileHelper.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.utils.FileHelper;

/**
 * Builds a new FileHelper on every get().
 */
public final class AlchemyModule_ProvideFileHelperFactory implements Factory<FileHelper> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  public AlchemyModule_ProvideFileHelperFactory(AlchemyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileHelper get() {
    // The Context is resolved on each call, so each FileHelper gets whatever Context the provider
    // yields at that moment.
    return provideFileHelper(module, contextProvider.get());
  }

  /**
   * Wraps the javax.inject.Provider as a Dagger Provider; otherwise it behaves like the overload
   * below.
   */
  public static AlchemyModule_ProvideFileHelperFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideFileHelperFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyModule_ProvideFileHelperFactory create(AlchemyModule module, Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideFileHelperFactory(module, contextProvider);
  }

  public static FileHelper provideFileHelper(AlchemyModule instance, Context context) {
    // Throws NullPointerException if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideFileHelper(context));
  }
}
