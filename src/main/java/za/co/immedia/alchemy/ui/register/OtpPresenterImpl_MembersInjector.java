/*
 * Dagger members injector for the OTP presenter. It holds a provider of SettingsHelper, and each
 * injectMembers call takes one instance from it and writes it straight into the presenter's
 * package-visible field.
 */
package za.co.immedia.alchemy.ui.register;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OtpPresenterImpl_MembersInjector implements MembersInjector<OtpPresenterImpl> {
  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public OtpPresenterImpl_MembersInjector(Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<OtpPresenterImpl> create(
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new OtpPresenterImpl_MembersInjector(mSettingsHelperProvider);
  }

  public static MembersInjector<OtpPresenterImpl> create(
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    // Wraps a javax provider so both create overloads end up with the same Dagger provider type.
    return new OtpPresenterImpl_MembersInjector(Providers.asDaggerProvider(mSettingsHelperProvider));}

  @Override
  public void injectMembers(OtpPresenterImpl instance) {
    // Calls get on every injection, so whether instances are shared depends on the provider's
    // binding.
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  @InjectedFieldSignature("za.co.immedia.alchemy.ui.register.OtpPresenterImpl.mSettingsHelper")
  public static void injectMSettingsHelper(OtpPresenterImpl instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
