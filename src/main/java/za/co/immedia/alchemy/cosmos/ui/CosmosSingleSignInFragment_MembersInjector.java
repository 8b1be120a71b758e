/*
 * Fills the dependency fields of a CosmosSingleSignInFragment from nine Dagger providers. A
 * constructor or one of the two create factories stores one provider per field. injectMembers then
 * calls get() on each provider and passes the value to a static setter: six go through
 * BaseFragment_MembersInjector and three through this class's own setters. Because get() runs each
 * time injectMembers is called, whether two fragments share an object or get fresh ones depends on
 * how each provider is bound.
 */
package za.co.immedia.alchemy.cosmos.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds no state other than the providers, so one instance can inject any number of fragments.
 */
public final class CosmosSingleSignInFragment_MembersInjector implements MembersInjector<CosmosSingleSignInFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  /**
   * This field and mTenantConfigurationHelperProvider have the same type but feed different
   * fields. Whether they return the same object depends on their bindings.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<LoginPresenter> mLoginPresenterProvider;

  /**
   * Stores the providers without checking them, so a null provider only fails when injectMembers
   * calls get() on it.
   */
  public CosmosSingleSignInFragment_MembersInjector(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  /**
   * Takes Dagger's own Provider type and passes each argument straight to the constructor in the
   * same order.
   */
  public static MembersInjector<CosmosSingleSignInFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosSingleSignInFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mSettingsHelperProvider, mTenantConfigurationHelperProvider, mLoginPresenterProvider);
  }

  /**
   * Overload for callers holding javax.inject providers: each one is wrapped by
   * Providers.asDaggerProvider before construction. The two TenantConfigurationHelper parameters
   * share a type, so swapping them still compiles but crosses the fields they fill.
   */
  public static MembersInjector<CosmosSingleSignInFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosSingleSignInFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider), Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mLoginPresenterProvider));
  }

  @Override
  public void injectMembers(CosmosSingleSignInFragment instance) {
    // The six setters for fields handled by BaseFragment_MembersInjector run before this class's
    // three. Each provider is asked for its value only when its own line runs.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    injectMLoginPresenter(instance, mLoginPresenterProvider.get());
  }

  /**
   * These setters assign the given value directly, null included, so the fragment's fields must
   * not be private to this package. Being static, they can also be called without an injector
   * instance.
   */
  public static void injectMSettingsHelper(CosmosSingleSignInFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMTenantConfigurationHelper(CosmosSingleSignInFragment instance,
      TenantConfigurationHelper mTenantConfigurationHelper) {
    instance.mTenantConfigurationHelper = mTenantConfigurationHelper;
  }

  public static void injectMLoginPresenter(CosmosSingleSignInFragment instance,
      LoginPresenter mLoginPresenter) {
    instance.mLoginPresenter = mLoginPresenter;
  }
}
