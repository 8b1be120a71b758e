/*
 * Supplies the SDListingsAdapterListener by passing the presenter provider itself, not a
 * presenter, to SDListingsModule.provideSDListingsAdapterListener. Building the presenter requires
 * the adapter, and the adapter requires this listener. Calling get() on the provider here would
 * therefore re-enter presenter construction, so the lookup is left until click time.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener;

public final class SDListingsModule_ProvideSDListingsAdapterListenerFactory implements Factory<SDListingsAdapterListener> {
  private final SDListingsModule module;

  private final Provider<SDListingsPresenterImpl> presenterProvider;

  public SDListingsModule_ProvideSDListingsAdapterListenerFactory(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDListingsAdapterListener get() {
    // No get() is called on presenterProvider here; the listener receives the provider and
    // resolves it later.
    return provideSDListingsAdapterListener(module, presenterProvider);
  }

  public static SDListingsModule_ProvideSDListingsAdapterListenerFactory create(SDListingsModule module, javax.inject.Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsAdapterListenerFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDListingsModule_ProvideSDListingsAdapterListenerFactory create(SDListingsModule module, Provider<SDListingsPresenterImpl> presenterProvider) {
    return new SDListingsModule_ProvideSDListingsAdapterListenerFactory(module, presenterProvider);
  }

  /**
   * Takes javax.inject.Provider, which dagger.internal.Provider extends, so the stored field can
   * be passed straight through.
   */
  public static SDListingsAdapterListener provideSDListingsAdapterListener(SDListingsModule instance, javax.inject.Provider<SDListingsPresenterImpl> presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDListingsAdapterListener(presenter));
  }
}
