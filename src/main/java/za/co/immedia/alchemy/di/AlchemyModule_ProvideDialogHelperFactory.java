/*
 * Builds a DialogHelper through Dagger's Factory interface. get() first resolves a GeneralHelper
 * from its provider, then passes it to the module's provideDialogHelper, and the result is checked
 * for null. The GeneralHelper provider is the factory's only dependency and is fixed when the
 * factory is made.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;

/**
 * Builds a DialogHelper from a GeneralHelper, which is requested again on every get().
 */
public final class AlchemyModule_ProvideDialogHelperFactory implements Factory<DialogHelper> {
  private final AlchemyModule module;

  private final Provider<GeneralHelper> generalHelperProvider;

  public AlchemyModule_ProvideDialogHelperFactory(AlchemyModule module, Provider<GeneralHelper> generalHelperProvider) {
    this.module = module;
    this.generalHelperProvider = generalHelperProvider;
  }

  @Override
  public DialogHelper get() {
    // The GeneralHelper is fetched before the module is called, so if that provider fails, no
    // DialogHelper is built.
    return provideDialogHelper(module, generalHelperProvider.get());
  }

  /**
   * Overload for javax.inject.Provider arguments. It wraps each one as a Dagger Provider and
   * otherwise matches the create below.
   */
  public static AlchemyModule_ProvideDialogHelperFactory create(AlchemyModule module, javax.inject.Provider<GeneralHelper> generalHelperProvider) {
    return new AlchemyModule_ProvideDialogHelperFactory(module, Providers.asDaggerProvider(generalHelperProvider));
  }

  public static AlchemyModule_ProvideDialogHelperFactory create(AlchemyModule module, Provider<GeneralHelper> generalHelperProvider) {
    return new AlchemyModule_ProvideDialogHelperFactory(module, generalHelperProvider);
  }

  /**
   * Static, so a DialogHelper can be built from a GeneralHelper already in hand, without a
   * provider or a factory instance.
   */
  public static DialogHelper provideDialogHelper(AlchemyModule instance, GeneralHelper generalHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideDialogHelper(generalHelper));
  }
}
