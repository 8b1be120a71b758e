/*
 * Injects the one member-injected field of LoginPresenterImpl, mSettingsHelper, from a single
 * provider. The two create overloads accept either Dagger or javax.inject providers; the latter
 * are wrapped through Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.ui.login;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class LoginPresenterImpl_MembersInjector implements MembersInjector<LoginPresenterImpl> {
  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public LoginPresenterImpl_MembersInjector(Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<LoginPresenterImpl> create(
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new LoginPresenterImpl_MembersInjector(mSettingsHelperProvider);
  }

  public static MembersInjector<LoginPresenterImpl> create(
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new LoginPresenterImpl_MembersInjector(Providers.asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(LoginPresenterImpl instance) {
    // get() is called on every injection, so each presenter receives whatever the binding returns
    // at that moment.
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  public static void injectMSettingsHelper(LoginPresenterImpl instance,
      SettingsHelper mSettingsHelper) {
    // Direct field write; mSettingsHelper must stay non-private and in this package for it to
    // compile.
    instance.mSettingsHelper = mSettingsHelper;
  }
}
