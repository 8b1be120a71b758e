/*
 * Fills an OnboardingFeaturesActivity's injected fields from a fixed set of providers. Callers
 * obtain an injector through one of two create factories and then call injectMembers on each
 * activity instance. injectMembers fills the fields declared on BaseActivity first, through
 * BaseActivity's own injector, and then the presenter and settings helper declared on this
 * activity. Each provider is asked for a value once per injectMembers call.
 */
package za.co.immedia.alchemy.ui.onboarding.features;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class OnboardingFeaturesActivity_MembersInjector implements MembersInjector<OnboardingFeaturesActivity> {
  /**
   * One provider per injected field. The first five feed fields declared on BaseActivity, and the
   * last two feed this activity's own fields.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<OnboardingFeaturesPresenter> mOnboardingFeaturesPresenterProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  /**
   * The parameter order must match the order the create factories pass their arguments in. Each
   * parameter has a different type, so a mismatch fails to compile rather than swapping values.
   */
  public OnboardingFeaturesActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<OnboardingFeaturesPresenter> mOnboardingFeaturesPresenterProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mOnboardingFeaturesPresenterProvider = mOnboardingFeaturesPresenterProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  public static MembersInjector<OnboardingFeaturesActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<OnboardingFeaturesPresenter> mOnboardingFeaturesPresenterProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new OnboardingFeaturesActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mOnboardingFeaturesPresenterProvider, mSettingsHelperProvider);
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider, so both
   * factories end up building the same injector type.
   */
  public static MembersInjector<OnboardingFeaturesActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<OnboardingFeaturesPresenter> mOnboardingFeaturesPresenterProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new OnboardingFeaturesActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mOnboardingFeaturesPresenterProvider), Providers.asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(OnboardingFeaturesActivity instance) {
    // Base-class fields are set before this class's own, following the class hierarchy. No field
    // is read during injection, so the order only matters if a provider's get() depends on an
    // earlier one.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectMOnboardingFeaturesPresenter(instance, mOnboardingFeaturesPresenterProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  public static void injectMOnboardingFeaturesPresenter(OnboardingFeaturesActivity instance,
      OnboardingFeaturesPresenter mOnboardingFeaturesPresenter) {
    instance.mOnboardingFeaturesPresenter = mOnboardingFeaturesPresenter;
  }

  public static void injectMSettingsHelper(OnboardingFeaturesActivity instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
