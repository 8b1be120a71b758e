/*
 * Supplies SupportView by calling SupportModule's view method on every get(). It takes no other
 * dependencies, and a null return makes checkNotNullFromProvides throw NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.support.interfaces.SupportView;

public final class SupportModule_ProvidesSupportView$app_icorafmReleaseFactory implements Factory<SupportView> {
  private final SupportModule module;

  public SupportModule_ProvidesSupportView$app_icorafmReleaseFactory(SupportModule module) {
    this.module = module;
  }

  @Override
  public SupportView get() {
    return providesSupportView$app_icorafmRelease(module);
  }

  public static SupportModule_ProvidesSupportView$app_icorafmReleaseFactory create(SupportModule module) {
    return new SupportModule_ProvidesSupportView$app_icorafmReleaseFactory(module);
  }

  /**
   * Static, so the module call and null check can be used without building a factory.
   */
  public static SupportView providesSupportView$app_icorafmRelease(SupportModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSupportView$app_icorafmRelease());
  }
}
