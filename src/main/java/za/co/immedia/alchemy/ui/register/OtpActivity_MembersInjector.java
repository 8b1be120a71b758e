/*
 * Dagger members injector for OtpActivity that holds six providers passed in at construction.
 * injectMembers resolves each provider once per call. It sets the five fields declared on
 * BaseActivity first, through BaseActivity_MembersInjector, and then the activity's own
 * SettingsHelper. The two create factories build the same injector from either Dagger providers or
 * javax.inject providers.
 */
package za.co.immedia.alchemy.ui.register;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class OtpActivity_MembersInjector implements MembersInjector<OtpActivity> {
  /**
   * Providers stay unresolved until injectMembers runs; none of them is called during
   * construction.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public OtpActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  /**
   * Passes the arguments to the constructor in the same order; Dagger providers need no wrapping.
   */
  public static MembersInjector<OtpActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new OtpActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mSettingsHelperProvider);
  }

  /**
   * Adapts each javax.inject provider with Providers.asDaggerProvider, so both factory forms
   * produce identical injectors.
   */
  public static MembersInjector<OtpActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new OtpActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(OtpActivity instance) {
    // Base-class fields come first. A provider that throws here leaves the later fields unset,
    // mSettingsHelper included.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    // This is the only field specific to OtpActivity; it matches the @Inject SettingsHelper
    // declared on the activity.
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  /**
   * Writes the field directly, so mSettingsHelper must stay non-private and visible to this
   * package; it can be called alone to set just this field.
   */
  public static void injectMSettingsHelper(OtpActivity instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
