/*
 * Hands out the module's Context through Dagger's Factory interface. Both get() and the static
 * provideApplicationContext end in the module call, and checkNotNullFromProvides rejects a null
 * result.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no dependencies. Each get() asks the module for its Context again.
 */
public final class AlchemyModule_ProvideApplicationContextFactory implements Factory<Context> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideApplicationContextFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  public static AlchemyModule_ProvideApplicationContextFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideApplicationContextFactory(module);
  }

  /**
   * Static, so it can be called without a factory instance; a null from the module fails here
   * rather than in the class that receives the Context.
   */
  public static Context provideApplicationContext(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationContext());
  }
}
