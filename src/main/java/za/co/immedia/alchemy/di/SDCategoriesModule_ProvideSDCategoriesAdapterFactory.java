/*
 * Builds the categories adapter. get resolves the adapter listener from its provider and passes it
 * with the module to the static provide method. That method calls the module and throws through
 * checkNotNullFromProvides if the result is null. The two create overloads differ only in whether
 * the listener provider must first be wrapped by Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener;

public final class SDCategoriesModule_ProvideSDCategoriesAdapterFactory implements Factory<SDCategoriesAdapter> {
  private final SDCategoriesModule module;

  private final Provider<SDCategoriesAdapterListener> listenerProvider;

  public SDCategoriesModule_ProvideSDCategoriesAdapterFactory(SDCategoriesModule module, Provider<SDCategoriesAdapterListener> listenerProvider) {
    this.module = module;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public SDCategoriesAdapter get() {
    // Resolving the listener does not build the presenter, since that listener holds only a
    // presenter provider.
    return provideSDCategoriesAdapter(module, listenerProvider.get());
  }

  public static SDCategoriesModule_ProvideSDCategoriesAdapterFactory create(SDCategoriesModule module, javax.inject.Provider<SDCategoriesAdapterListener> listenerProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesAdapterFactory(module, Providers.asDaggerProvider(listenerProvider));
  }

  public static SDCategoriesModule_ProvideSDCategoriesAdapterFactory create(SDCategoriesModule module, Provider<SDCategoriesAdapterListener> listenerProvider) {
    return new SDCategoriesModule_ProvideSDCategoriesAdapterFactory(module, listenerProvider);
  }

  public static SDCategoriesAdapter provideSDCategoriesAdapter(SDCategoriesModule instance, SDCategoriesAdapterListener listener) {
    return Preconditions.checkNotNullFromProvides(instance.provideSDCategoriesAdapter(listener));
  }
}
