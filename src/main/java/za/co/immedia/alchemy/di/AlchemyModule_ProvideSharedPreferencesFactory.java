package za.co.immedia.alchemy.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;


/**
 * The app's default SharedPreferences for the Context, which is requested again on every get().
 */
public final class AlchemyModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AlchemyModule module;

  private final Provider<Context> contextProvider;

  public AlchemyModule_ProvideSharedPreferencesFactory(AlchemyModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideSharedPreferencesFactory create(AlchemyModule module, javax.inject.Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideSharedPreferencesFactory(module, Providers.asDaggerProvider(contextProvider));
  }

  public static AlchemyModule_ProvideSharedPreferencesFactory create(AlchemyModule module, Provider<Context> contextProvider) {
    return new AlchemyModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null.
   */
  public static SharedPreferences provideSharedPreferences(AlchemyModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(context));
  }
}
