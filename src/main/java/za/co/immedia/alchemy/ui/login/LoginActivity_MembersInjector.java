/*
 * Fills a LoginActivity's injected fields from six providers. Five fields belong to BaseActivity
 * and are set through BaseActivity_MembersInjector's static helpers. The last one sets
 * mSettingsHelper directly, which works because that field is package-private in the same package.
 * Each injectMembers call asks every provider for a value once.
 */
package za.co.immedia.alchemy.ui.login;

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

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * Providers are stored rather than values, so each injection reads from the binding again.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  public LoginActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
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
   * Factory for Dagger's own Provider type; it gives the same result as calling the constructor.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new LoginActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mSettingsHelperProvider);
  }

  /**
   * Overload for javax.inject providers: each one is wrapped by Providers.asDaggerProvider, so
   * callers holding standard providers get an equivalent injector.
   */
  public static MembersInjector<LoginActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new LoginActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // Base-class fields are filled first and this class's own field last, in the same order as the
    // constructor parameters.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  public static void injectMSettingsHelper(LoginActivity instance, SettingsHelper mSettingsHelper) {
    // Writes the field directly, which needs mSettingsHelper to stay non-private and in this
    // package, as it is in LoginActivity.
    instance.mSettingsHelper = mSettingsHelper;
  }
}
