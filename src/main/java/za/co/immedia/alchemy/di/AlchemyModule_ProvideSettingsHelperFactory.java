/*
 * Builds a SettingsHelper through Dagger's Factory interface from two dependencies, a Context and
 * a Gson, each held as a provider. get() resolves the Context first and then the Gson, hands both
 * to the module's provideSettingsHelper and rejects a null result.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Builds a SettingsHelper from a Context and a Gson. Both are resolved on every get().
 */
public final class AlchemyModule_ProvideSettingsHelperFactory implements Factory<SettingsHelper> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AlchemyModule_ProvideSettingsHelperFactory(AlchemyModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SettingsHelper get() {
    // Java evaluates arguments left to right, so the Context provider is always called before the
    // Gson provider.
    return provideSettingsHelper(module, contextProvider.get(), gsonProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideSettingsHelperFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Gson> gsonProvider) {
    return new AlchemyModule_ProvideSettingsHelperFactory(module, Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(gsonProvider));
  }

  public static AlchemyModule_ProvideSettingsHelperFactory create(AlchemyModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new AlchemyModule_ProvideSettingsHelperFactory(module, contextProvider, gsonProvider);
  }

  /**
   * Static, so a caller that already holds a Context and a Gson can build the helper without
   * providers or a factory instance.
   */
  public static SettingsHelper provideSettingsHelper(AlchemyModule instance, Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideSettingsHelper(context, gson));
  }
}
