/*
 * Creates a new GeneralHelper on every get(); create() hands out a single shared factory instead
 * of building one per call.
 */
package za.co.immedia.alchemy.utils;

import dagger.internal.Factory;

public final class GeneralHelper_Factory implements Factory<GeneralHelper> {
  @Override
  public GeneralHelper get() {
    return newInstance();
  }

  public static GeneralHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeneralHelper newInstance() {
    return new GeneralHelper();
  }

  /**
   * Loaded on the first create() call, so the shared factory is built lazily and only once.
   */
  private static final class InstanceHolder {
    static final GeneralHelper_Factory INSTANCE = new GeneralHelper_Factory();
  }
}
