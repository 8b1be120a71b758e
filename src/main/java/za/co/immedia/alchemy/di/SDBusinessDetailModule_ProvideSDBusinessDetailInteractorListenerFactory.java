/*
 * Produces the business detail interactor listener by passing the presenter provider, unresolved,
 * to the module, so creating the listener never builds the presenter. Both get and the static
 * method do this. The two create overloads differ only in whether the provider must first be
 * wrapped by Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailPresenterImpl;
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener;

public final class SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory implements Factory<SDBusinessDetailInteractorListener> {
  private final SDBusinessDetailModule module;

  /**
   * Held as a provider and never called by this class; only the listener calls get on it, once per
   * callback.
   */
  private final Provider<SDBusinessDetailPresenterImpl> presenterProvider;

  public SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory(SDBusinessDetailModule module, Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDBusinessDetailInteractorListener get() {
    // The field itself goes to the module, not a resolved presenter.
    return provideSDBusinessDetailInteractorListener(module, presenterProvider);
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory create(SDBusinessDetailModule module, javax.inject.Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory create(SDBusinessDetailModule module, Provider<SDBusinessDetailPresenterImpl> presenterProvider) {
    return new SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory(module, presenterProvider);
  }

  public static SDBusinessDetailInteractorListener provideSDBusinessDetailInteractorListener(SDBusinessDetailModule instance, javax.inject.Provider<SDBusinessDetailPresenterImpl> presenter) {
    // A null from the module throws here instead of reaching the interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideSDBusinessDetailInteractorListener(presenter));
  }
}
