/*
 * Creates DialogHelper objects for Dagger: each get() asks the held provider for a GeneralHelper
 * and passes it to a new DialogHelper, so every call yields a new instance.
 */
package za.co.immedia.alchemy.utils;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class DialogHelper_Factory implements Factory<DialogHelper> {
  private final Provider<GeneralHelper> generalHelperProvider;

  public DialogHelper_Factory(Provider<GeneralHelper> generalHelperProvider) {
    this.generalHelperProvider = generalHelperProvider;
  }

  @Override
  public DialogHelper get() {
    return newInstance(generalHelperProvider.get());
  }

  /**
   * Adapts a standard javax.inject provider through Providers.asDaggerProvider so the factory only
   * stores Dagger providers.
   */
  public static DialogHelper_Factory create(
      javax.inject.Provider<GeneralHelper> generalHelperProvider) {
    return new DialogHelper_Factory(Providers.asDaggerProvider(generalHelperProvider));
  }

  public static DialogHelper_Factory create(Provider<GeneralHelper> generalHelperProvider) {
    return new DialogHelper_Factory(generalHelperProvider);
  }

  /**
   * Builds a DialogHelper from a ready GeneralHelper, without any provider.
   */
  public static DialogHelper newInstance(GeneralHelper generalHelper) {
    return new DialogHelper(generalHelper);
  }
}
