/*
 * Exposes the DialBoardPresenterImpl under its DialBoardPresenter interface. Whatever the impl
 * provider returns is passed through DialBoardModule.providesDialBoardPresenter, which returns it
 * unchanged. This factory keeps nothing between calls, so whether successive get() calls share one
 * presenter depends only on the impl provider passed in.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;

public final class DialBoardModule_ProvidesDialBoardPresenterFactory implements Factory<DialBoardPresenter> {
  private final DialBoardModule module;

  private final Provider<DialBoardPresenterImpl> dialBoardPresenterProvider;

  public DialBoardModule_ProvidesDialBoardPresenterFactory(DialBoardModule module, Provider<DialBoardPresenterImpl> dialBoardPresenterProvider) {
    this.module = module;
    this.dialBoardPresenterProvider = dialBoardPresenterProvider;
  }

  @Override
  public DialBoardPresenter get() {
    return providesDialBoardPresenter(module, dialBoardPresenterProvider.get());
  }

  /**
   * Adapts a javax.inject provider to Dagger's Provider type; the other overload takes one as it
   * is.
   */
  public static DialBoardModule_ProvidesDialBoardPresenterFactory create(DialBoardModule module, javax.inject.Provider<DialBoardPresenterImpl> dialBoardPresenterProvider) {
    return new DialBoardModule_ProvidesDialBoardPresenterFactory(module, Providers.asDaggerProvider(dialBoardPresenterProvider));
  }

  public static DialBoardModule_ProvidesDialBoardPresenterFactory create(DialBoardModule module, Provider<DialBoardPresenterImpl> dialBoardPresenterProvider) {
    return new DialBoardModule_ProvidesDialBoardPresenterFactory(module, dialBoardPresenterProvider);
  }

  /**
   * Lets callers skip the factory object. checkNotNullFromProvides throws if the module method
   * returns null.
   */
  public static DialBoardPresenter providesDialBoardPresenter(DialBoardModule instance, DialBoardPresenterImpl dialBoardPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesDialBoardPresenter(dialBoardPresenter));
  }
}
