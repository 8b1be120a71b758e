/*
 * Fills the injected fields of an OnboardingActivity from six providers. The two create factories
 * accept either dagger.internal or javax.inject providers; the javax ones are wrapped with
 * Providers.asDaggerProvider, so both paths reach the same constructor and store one provider
 * type. injectMembers sets each inherited field through BaseActivity_MembersInjector's static
 * setters. It then assigns the presenter through this class's own static setter. Each injection
 * asks every provider for a value anew, so whether an activity gets a shared or a fresh object
 * depends on the provider.
 */
package za.co.immedia.alchemy.ui.onboarding;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * Sets the five inherited BaseActivity fields and then mOnboardingPresenter on an OnboardingActivity.
 */
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  /**
   * Each provider is kept for the injector's whole life and queried again on every injectMembers
   * call.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<OnboardingPresenter> mOnboardingPresenterProvider;

  /**
   * Providers are stored as given, with no null check, so a null provider fails only when
   * injectMembers calls get on it.
   */
  public OnboardingActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<OnboardingPresenter> mOnboardingPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mOnboardingPresenterProvider = mOnboardingPresenterProvider;
  }

  /**
   * Used when the caller already holds dagger.internal providers, so nothing needs wrapping.
   */
  public static MembersInjector<OnboardingActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<OnboardingPresenter> mOnboardingPresenterProvider) {
    return new OnboardingActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mOnboardingPresenterProvider);
  }

  /**
   * Same parameters as the other create, but typed as javax.inject providers; each is adapted with
   * Providers.asDaggerProvider before reaching the constructor.
   */
  public static MembersInjector<OnboardingActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<OnboardingPresenter> mOnboardingPresenterProvider) {
    return new OnboardingActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mOnboardingPresenterProvider));
  }

  /**
   * One get call per field, six in all; if a provider throws part way through, the fields assigned
   * before it stay set and the rest keep their old values.
   */
  @Override
  public void injectMembers(OnboardingActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    // mOnboardingPresenter is package-private and this class is in the same package, so it is assigned
    // directly after the base fields.
    injectMOnboardingPresenter(instance, mOnboardingPresenterProvider.get());
  }

  /**
   * Public and static, so it can set the presenter on an activity without an injector instance; a
   * null value is assigned as is.
   */
  public static void injectMOnboardingPresenter(OnboardingActivity instance,
      OnboardingPresenter mOnboardingPresenter) {
    instance.mOnboardingPresenter = mOnboardingPresenter;
  }
}
