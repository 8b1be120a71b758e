/*
 * Adapts the module's argument-free providesDateFormatHelper method to a Factory; get() calls it
 * through the static method of the same name.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;

/**
 * Builds a new DateFormatHelper on every get().
 */
public final class AlchemyModule_ProvidesDateFormatHelperFactory implements Factory<DateFormatHelper> {
  private final AlchemyModule module;

  /**
   * Holds only the module; there are no providers to store.
   */
  public AlchemyModule_ProvidesDateFormatHelperFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public DateFormatHelper get() {
    return providesDateFormatHelper(module);
  }

  public static AlchemyModule_ProvidesDateFormatHelperFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvidesDateFormatHelperFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null instead of a helper.
   */
  public static DateFormatHelper providesDateFormatHelper(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDateFormatHelper());
  }
}
