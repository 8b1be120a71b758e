/*
 * Hands out the module's ImageLoader through Dagger's Factory interface. get() delegates to the
 * static provideImageLoader, so both ways in share the null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.utils.ImageLoader;

/**
 * Has no dependencies. Each get() calls provideImageLoader on the module again.
 */
public final class AlchemyModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final AlchemyModule module;

  public AlchemyModule_ProvideImageLoaderFactory(AlchemyModule module) {
    this.module = module;
  }

  @Override
  public ImageLoader get() {
    return provideImageLoader(module);
  }

  public static AlchemyModule_ProvideImageLoaderFactory create(AlchemyModule module) {
    return new AlchemyModule_ProvideImageLoaderFactory(module);
  }

  /**
   * A null from the module's provideImageLoader throws here instead of reaching the class that
   * receives the ImageLoader.
   */
  public static ImageLoader provideImageLoader(AlchemyModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageLoader());
  }
}
