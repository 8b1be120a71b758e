/*
 * Returns the ForwardView held by ForwardModule each time get() runs. It goes through
 * provideForwardView, so a null view is reported by checkNotNullFromProvides instead of reaching a
 * presenter.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;

/**
 * Returns the module's view on every get().
 */
public final class ForwardModule_ProvideForwardViewFactory implements Factory<ForwardView> {
  private final ForwardModule module;

  public ForwardModule_ProvideForwardViewFactory(ForwardModule module) {
    this.module = module;
  }

  @Override
  public ForwardView get() {
    return provideForwardView(module);
  }

  public static ForwardModule_ProvideForwardViewFactory create(ForwardModule module) {
    return new ForwardModule_ProvideForwardViewFactory(module);
  }

  /**
   * Static form for callers that hold the module but no factory.
   */
  public static ForwardView provideForwardView(ForwardModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideForwardView());
  }
}
