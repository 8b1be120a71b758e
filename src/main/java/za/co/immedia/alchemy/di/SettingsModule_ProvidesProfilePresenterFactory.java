/*
 * Produces a SettingsPresenter on each get() by resolving the SettingsHelper and
 * UserAccountInteractor from their providers. It then calls
 * SettingsModule.providesProfilePresenter through the static helper. The module method constructs
 * a new SettingsPresenterImpl every time and this factory caches nothing. Two get() calls
 * therefore return two distinct presenters, sharing whatever helper and interactor the providers
 * hand back.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class SettingsModule_ProvidesProfilePresenterFactory implements Factory<SettingsPresenter> {
  private final SettingsModule module;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public SettingsModule_ProvidesProfilePresenterFactory(SettingsModule module,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.settingsHelperProvider = settingsHelperProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public SettingsPresenter get() {
    // Both dependencies are fetched again on each call; if their providers are scoped, the same
    // instances recur across presenters.
    return providesProfilePresenter(module, settingsHelperProvider.get(), userAccountInteractorProvider.get());
  }

  /**
   * Adapts plain javax.inject providers with Providers.asDaggerProvider before storing them.
   */
  public static SettingsModule_ProvidesProfilePresenterFactory create(SettingsModule module,
      javax.inject.Provider<SettingsHelper> settingsHelperProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new SettingsModule_ProvidesProfilePresenterFactory(module, Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static SettingsModule_ProvidesProfilePresenterFactory create(SettingsModule module,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new SettingsModule_ProvidesProfilePresenterFactory(module, settingsHelperProvider, userAccountInteractorProvider);
  }

  /**
   * A null from the module method is turned into NullPointerException here, though the module
   * method as written always returns a new object.
   */
  public static SettingsPresenter providesProfilePresenter(SettingsModule instance,
      SettingsHelper settingsHelper, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfilePresenter(settingsHelper, userAccountInteractor));
  }
}
