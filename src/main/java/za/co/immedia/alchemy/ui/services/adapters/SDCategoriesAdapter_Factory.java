/*
 * Builds SDCategoriesAdapter objects for the dependency graph by taking an ImageLoader and a
 * SDCategoriesAdapterListener from two stored providers and passing both to the adapter's
 * constructor. The two create overloads accept either dagger.internal or javax.inject providers,
 * and newInstance lets a caller build the adapter straight from values it already holds.
 */
package za.co.immedia.alchemy.ui.services.adapters;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener;
import za.co.immedia.alchemy.utils.ImageLoader;

public final class SDCategoriesAdapter_Factory implements Factory<SDCategoriesAdapter> {
  /**
   * Read on every get call; only the value it returns at that moment is passed on, never the
   * provider itself.
   */
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<SDCategoriesAdapterListener> sdCategoriesAdapterListenerProvider;

  public SDCategoriesAdapter_Factory(Provider<ImageLoader> imageLoaderProvider,
      Provider<SDCategoriesAdapterListener> sdCategoriesAdapterListenerProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.sdCategoriesAdapterListenerProvider = sdCategoriesAdapterListenerProvider;
  }

  @Override
  public SDCategoriesAdapter get() {
    // Each call asks both providers again and goes through newInstance, so two get calls always
    // yield two distinct adapter objects.
    return newInstance(imageLoaderProvider.get(), sdCategoriesAdapterListenerProvider.get());
  }

  public static SDCategoriesAdapter_Factory create(
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<SDCategoriesAdapterListener> sdCategoriesAdapterListenerProvider) {
    // Adapts each javax.inject provider to the dagger.internal Provider type with
    // Providers.asDaggerProvider so the single constructor can take them.
    return new SDCategoriesAdapter_Factory(Providers.<ImageLoader>asDaggerProvider(imageLoaderProvider), Providers.<SDCategoriesAdapterListener>asDaggerProvider(sdCategoriesAdapterListenerProvider));
  }

  public static SDCategoriesAdapter_Factory create(
      Provider<ImageLoader> imageLoaderProvider,
      Provider<SDCategoriesAdapterListener> sdCategoriesAdapterListenerProvider) {
    return new SDCategoriesAdapter_Factory(imageLoaderProvider, sdCategoriesAdapterListenerProvider);
  }

  public static SDCategoriesAdapter newInstance(ImageLoader imageLoader,
      SDCategoriesAdapterListener sdCategoriesAdapterListener) {
    // Argument order follows the constructor: the image loader first, the listener second.
    return new SDCategoriesAdapter(imageLoader, sdCategoriesAdapterListener);
  }
}
