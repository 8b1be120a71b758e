/*
 * Hands out the ForwardPresenterImpl from its provider, typed as ForwardPresenter, by passing it
 * through ForwardModule.providesForwardPresenter, which returns it unchanged. This factory caches
 * nothing, so the impl provider alone decides whether calls share a presenter.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.chat.ForwardPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;

/**
 * Exposes the presenter implementation as ForwardPresenter.
 */
public final class ForwardModule_ProvidesForwardPresenterFactory implements Factory<ForwardPresenter> {
  private final ForwardModule module;

  private final Provider<ForwardPresenterImpl> forwardPresenterImplProvider;

  public ForwardModule_ProvidesForwardPresenterFactory(ForwardModule module, Provider<ForwardPresenterImpl> forwardPresenterImplProvider) {
    this.module = module;
    this.forwardPresenterImplProvider = forwardPresenterImplProvider;
  }

  @Override
  public ForwardPresenter get() {
    return providesForwardPresenter(module, forwardPresenterImplProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider before building.
   */
  public static ForwardModule_ProvidesForwardPresenterFactory create(ForwardModule module, javax.inject.Provider<ForwardPresenterImpl> forwardPresenterImplProvider) {
    return new ForwardModule_ProvidesForwardPresenterFactory(module, Providers.asDaggerProvider(forwardPresenterImplProvider));
  }

  public static ForwardModule_ProvidesForwardPresenterFactory create(ForwardModule module, Provider<ForwardPresenterImpl> forwardPresenterImplProvider) {
    return new ForwardModule_ProvidesForwardPresenterFactory(module, forwardPresenterImplProvider);
  }

  /**
   * Static form for callers that already hold the impl; a null result throws.
   */
  public static ForwardPresenter providesForwardPresenter(ForwardModule instance, ForwardPresenterImpl forwardPresenterImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesForwardPresenter(forwardPresenterImpl));
  }
}
