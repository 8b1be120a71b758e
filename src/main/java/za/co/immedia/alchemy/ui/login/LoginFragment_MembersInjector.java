/*
 * Fills a LoginFragment's fields from nine providers. Six go to fields declared on BaseFragment
 * through BaseFragment_MembersInjector, and three go to LoginFragment's own presenter, settings
 * helper and tenant configuration helper. Two providers have the same type,
 * TenantConfigurationHelper: the first fills the base-class field and the last fills
 * LoginFragment's own. Swapping them in a constructor call would still compile but would fill the
 * wrong fields.
 */
package za.co.immedia.alchemy.ui.login;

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

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  /**
   * Same type as mTenantConfigurationHelperProvider; only the position of the argument in the
   * constructor tells the two apart.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<LoginPresenter> mLoginPresenterProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  /**
   * Second TenantConfigurationHelper provider, used only for LoginFragment's own field.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  /**
   * Arguments are matched by position only, so the six base-class providers must come first, in
   * the order injectMembers uses them.
   */
  public LoginFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    return new LoginFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mLoginPresenterProvider, mSettingsHelperProvider, mTenantConfigurationHelperProvider);
  }

  /**
   * The javax.inject overload wraps every provider with asDaggerProvider and keeps the same
   * nine-argument order.
   */
  public static MembersInjector<LoginFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<LoginPresenter> mLoginPresenterProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    return new LoginFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mLoginPresenterProvider), Providers.asDaggerProvider(mSettingsHelperProvider), Providers.asDaggerProvider(mTenantConfigurationHelperProvider));
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // get() runs once per provider on each call, so an unscoped binding gives this fragment its
    // own new instance.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // LoginFragment code that uses mLoginPresenter relies on this call having run first; until
    // then the field is null.
    injectMLoginPresenter(instance, mLoginPresenterProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
  }

  public static void injectMLoginPresenter(LoginFragment instance, LoginPresenter mLoginPresenter) {
    // Direct write, which needs the field to be non-private and in this package.
    instance.mLoginPresenter = mLoginPresenter;
  }

  public static void injectMSettingsHelper(LoginFragment instance, SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMTenantConfigurationHelper(LoginFragment instance,
      TenantConfigurationHelper mTenantConfigurationHelper) {
    // Fills LoginFragment's own field, not the base-class one set above from the other
    // TenantConfigurationHelper provider.
    instance.mTenantConfigurationHelper = mTenantConfigurationHelper;
  }
}
