/*
 * Produces the categories interactor listener by passing the presenter provider, unresolved, to
 * the module's provideSDCategoriesUsaCaseListener, so creating the listener never creates the
 * presenter. The static method throws through checkNotNullFromProvides if the module returns null.
 * The javax.inject create overload wraps the provider with Providers.asDaggerProvider before
 * storing it.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener;

public final class SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory implements Factory<SDCategoriesInteractorListener> {
  private final SDCategoriesModule module;

  /**
   * Kept as a provider; the listener calls get on it only when fetched categories or an error
   * arrive.
   */
  private final Provider<SDCategoriesPresenterImpl> presenterProvider;

  public SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDCategoriesInteractorListener get() {
    // The field goes to the module as it is, not its value.
    return provideSDCategoriesUsaCaseListener(module, presenterProvider);
  }

  public static SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory create(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory(module, presenterProvider);
  }

  public static SDCategoriesInteractorListener provideSDCategoriesUsaCaseListener(SDCategoriesModule instance, javax.inject.Provider<SDCategoriesPresenterImpl> presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesUsaCaseListener(presenter));
  }
}
