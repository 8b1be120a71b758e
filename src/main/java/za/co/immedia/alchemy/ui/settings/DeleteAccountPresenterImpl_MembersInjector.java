/*
 * Sets the mSettingsHelper field of an existing DeleteAccountPresenterImpl from one stored
 * provider, which either create overload can supply.
 */
package za.co.immedia.alchemy.ui.settings;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class DeleteAccountPresenterImpl_MembersInjector implements MembersInjector<DeleteAccountPresenterImpl> {
  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public DeleteAccountPresenterImpl_MembersInjector(
      Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<DeleteAccountPresenterImpl> create(
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new DeleteAccountPresenterImpl_MembersInjector(mSettingsHelperProvider);
  }

  public static MembersInjector<DeleteAccountPresenterImpl> create(
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    // Adapts the javax.inject provider with Providers.asDaggerProvider so this overload builds the
    // same injector as the other one.
    return new DeleteAccountPresenterImpl_MembersInjector(Providers.<SettingsHelper>asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(DeleteAccountPresenterImpl instance) {
    // The provider is read at injection time, so separate injectMembers calls may receive the same
    // SettingsHelper or different ones, depending on how the provider is bound.
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  public static void injectMSettingsHelper(DeleteAccountPresenterImpl instance,
      SettingsHelper mSettingsHelper) {
    // Writes the field directly, so it must stay visible to this package. The value is stored as
    // given, including null.
    instance.mSettingsHelper = mSettingsHelper;
  }
}
