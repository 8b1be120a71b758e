/*
 * Creates a new ImageLoader on every get(), while create() always returns one shared factory.
 */
package za.co.immedia.alchemy.utils;

import dagger.internal.Factory;

public final class ImageLoader_Factory implements Factory<ImageLoader> {
  @Override
  public ImageLoader get() {
    return newInstance();
  }

  public static ImageLoader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageLoader newInstance() {
    return new ImageLoader();
  }

  /**
   * Holder class defers building the shared factory until create() first runs.
   */
  private static final class InstanceHolder {
    static final ImageLoader_Factory INSTANCE = new ImageLoader_Factory();
  }
}
