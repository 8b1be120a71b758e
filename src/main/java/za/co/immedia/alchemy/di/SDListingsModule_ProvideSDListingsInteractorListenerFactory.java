/*
 * Supplies the SDListingsInteractorListener, handing SDListingsModule the presenter provider
 * unresolved. The presenter is built from the interactor, which needs this listener, so resolving
 * the presenter here would loop back into its own construction. Instead, the listener calls get()
 * when the interactor reports a result.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener;

public final class SDListingsModule_ProvideSDListingsInteractorListenerFactory implements Factory<SDListingsInteractorListener> {
  private final SDListingsModule module;

  private final Provider<SDListingsPresenterImpl> presenterProvider;

  public SDListingsModule_ProvideSDListingsInteractorListenerFactory(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDListingsInteractorListener get() {
    // presenterProvider is passed rather than presenterProvider.get(); that one difference keeps
    // the listings graph from recursing.
    return provideSDListingsInteractorListener(module, presenterProvider);
  }

  public static SDListingsModule_ProvideSDListingsInteractorListenerFactory create(SDListingsModule module, javax.inject.Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsInteractorListenerFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDListingsModule_ProvideSDListingsInteractorListenerFactory create(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsInteractorListenerFactory(module, presenterProvider);
  }

  /**
   * Static form for callers that already have the module and provider; it adds only the non-null
   * check.
   */
  public static SDListingsInteractorListener provideSDListingsInteractorListener(SDListingsModule instance, javax.inject.Provider<SDListingsPresenterImpl> presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsInteractorListener(presenter));
  }
}
