/*
 * Hands out the module's Gson through Dagger's Factory interface. get() delegates to the static
 * provideGson, where checkNotNullFromProvides rejects a null result.
 */
package za.co.immedia.alchemy.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Each get() asks the module for a Gson again.
 */
public final class AlchemyModule_ProvideGsonFactory implements Factory<Gson> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideGsonFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static AlchemyModule_ProvideGsonFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideGsonFactory(module);
  }

  /**
   * Usable without a factory instance; returns exactly what the module provides.
   */
  public static Gson provideGson(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
