/*
 * Hands out the module's GeneralHelper through Dagger's Factory interface. get() and the static
 * provideGeneralHelper share one path, which rejects a null from the module.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.utils.GeneralHelper;

/**
 * Has no dependencies. Each get() calls provideGeneralHelper on the module again.
 */
public final class AlchemyModule_ProvideGeneralHelperFactory implements Factory<GeneralHelper> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideGeneralHelperFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public GeneralHelper get() {
    return provideGeneralHelper(module);
  }

  public static AlchemyModule_ProvideGeneralHelperFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideGeneralHelperFactory(module);
  }

  /**
   * Static, so it can be called without a factory instance; the returned helper is whatever the
   * module gives, checked only for null.
   */
  public static GeneralHelper provideGeneralHelper(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralHelper());
  }
}
