/*
 * Supplies the SDCategoriesView by asking the held SDCategoriesModule for it each time get() runs,
 * and caches nothing. If the module method returns null, checkNotNullFromProvides throws
 * NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView;

public final class SDCategoriesModule_ProvideSDCategoriesViewFactory implements Factory<SDCategoriesView> {
  private final SDCategoriesModule module;

  public SDCategoriesModule_ProvideSDCategoriesViewFactory(SDCategoriesModule module) {
    this.module = module;
  }

  @Override
  public SDCategoriesView get() {
    return provideSDCategoriesView(module);
  }

  public static SDCategoriesModule_ProvideSDCategoriesViewFactory create(SDCategoriesModule module) {
    return new SDCategoriesModule_ProvideSDCategoriesViewFactory(module);
  }

  /**
   * Static, so the module call and its null check can run without a factory instance.
   */
  public static SDCategoriesView provideSDCategoriesView(SDCategoriesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesView());
  }
}
