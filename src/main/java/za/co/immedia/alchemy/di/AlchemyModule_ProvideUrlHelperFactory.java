/*
 * Hands out the module's UrlHelper through Dagger's Factory interface. get() delegates to the
 * static provideUrlHelper, which rejects a null from the module.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Has no dependencies. Each get() calls provideUrlHelper on the module again.
 */
public final class AlchemyModule_ProvideUrlHelperFactory implements Factory<UrlHelper> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideUrlHelperFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public UrlHelper get() {
    return provideUrlHelper(module);
  }

  public static AlchemyModule_ProvideUrlHelperFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideUrlHelperFactory(module);
  }

  /**
   * Static, so a UrlHelper can be taken from a module without a factory instance.
   */
  public static UrlHelper provideUrlHelper(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUrlHelper());
  }
}
