/*
 * Hands out the OtpView that OtpModule.providesOtpView returns, after Dagger's non-null check, so
 * a null view fails with a NullPointerException when it is requested.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.register.interfaces.OtpView;

/**
 * Supplies the OtpView the module was built with.
 */
public final class OtpModule_ProvidesOtpViewFactory implements Factory<OtpView> {
  private final OtpModule module;

  public OtpModule_ProvidesOtpViewFactory(OtpModule module) {
    this.module = module;
  }

  @Override
  public OtpView get() {
    return Preconditions.checkNotNullFromProvides(module.providesOtpView());
  }

  public static OtpModule_ProvidesOtpViewFactory create(OtpModule module) {
    return new OtpModule_ProvidesOtpViewFactory(module);
  }

  /**
   * Static form of get() for a caller that already holds the module.
   */
  public static OtpView providesOtpView(OtpModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOtpView());
  }
}
