/*
 * Produces the category click listener by handing the presenter provider, unresolved, to the
 * module, so making the listener never builds the presenter. The static method calls the module
 * and throws if it returns null. The create overload taking javax.inject providers adapts them
 * with Providers.asDaggerProvider; the other stores them as given.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener;

public final class SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory implements Factory<SDCategoriesAdapterListener> {
  private final SDCategoriesModule module;

  /**
   * This class never calls get on it; the listener does so on each category click.
   */
  private final Provider<SDCategoriesPresenterImpl> presenterProvider;

  public SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SDCategoriesAdapterListener get() {
    // Passes the field itself rather than its value.
    return provideSDCategoriesAdapterListener(module, presenterProvider);
  }

  public static SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory(module, Providers.asDaggerProvider(presenterProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory create(SDCategoriesModule module, Provider<SDCategoriesPresenterImpl> presenterProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory(module, presenterProvider);
  }

  public static SDCategoriesAdapterListener provideSDCategoriesAdapterListener(SDCategoriesModule instance, javax.inject.Provider<SDCategoriesPresenterImpl> presenter) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesAdapterListener(presenter));
  }
}
