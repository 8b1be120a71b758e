/*
 * Fills the five @Inject fields of WebSocketService from Dagger providers by direct field
 * assignment. This only works because those fields are package-private and this class is in the
 * same package. injectMembers takes one value from each provider on every call, in a fixed order,
 * and passes it to a static setter; each setter can also be called on its own. The two create
 * overloads differ only in provider type: javax.inject providers are first wrapped with
 * Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.service;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

public final class WebSocketService_MembersInjector implements MembersInjector<WebSocketService> {
  /**
   * Each provider is fixed at construction and queried again on every injectMembers call.
   */
  private final Provider<Gson> mGsonProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  private final Provider<UrlHelper> mUrlHelperProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  public WebSocketService_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<SettingsHelper> mSettingsHelperProvider, Provider<UrlHelper> mUrlHelperProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mUrlHelperProvider = mUrlHelperProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
  }

  public static MembersInjector<WebSocketService> create(Provider<Gson> mGsonProvider,
      Provider<SettingsHelper> mSettingsHelperProvider, Provider<UrlHelper> mUrlHelperProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    return new WebSocketService_MembersInjector(mGsonProvider, mSettingsHelperProvider, mUrlHelperProvider, mUserAccountInteractorProvider, mTenantConfigurationHelperProvider);
  }

  public static MembersInjector<WebSocketService> create(
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider,
      javax.inject.Provider<UrlHelper> mUrlHelperProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider) {
    return new WebSocketService_MembersInjector(Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(mSettingsHelperProvider), Providers.asDaggerProvider(mUrlHelperProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(mTenantConfigurationHelperProvider));
  }

  @Override
  public void injectMembers(WebSocketService instance) {
    // Whether each get returns a shared or a new instance depends on how the component scopes that
    // binding, not on this class.
    injectMGson(instance, mGsonProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    injectMUrlHelper(instance, mUrlHelperProvider.get());
    injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
  }

  /**
   * Writes the field directly, with no null check, so a null from the provider is stored as is.
   */
  public static void injectMGson(WebSocketService instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMSettingsHelper(WebSocketService instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  public static void injectMUrlHelper(WebSocketService instance, UrlHelper mUrlHelper) {
    instance.mUrlHelper = mUrlHelper;
  }

  public static void injectMUserAccountInteractor(WebSocketService instance,
      UserAccountInteractor mUserAccountInteractor) {
    instance.mUserAccountInteractor = mUserAccountInteractor;
  }

  public static void injectMTenantConfigurationHelper(WebSocketService instance,
      TenantConfigurationHelper mTenantConfigurationHelper) {
    instance.mTenantConfigurationHelper = mTenantConfigurationHelper;
  }
}
