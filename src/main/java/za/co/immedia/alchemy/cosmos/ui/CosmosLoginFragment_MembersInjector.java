/*
 * Sets the collaborator fields of a CosmosLoginFragment that has already been constructed. A
 * create factory builds the injector from nine providers. injectMembers then pulls one value from
 * each provider and writes it into the fragment. The first six go through
 * BaseFragment_MembersInjector setters, and the settings helper, tenant configuration helper and
 * login presenter go through the static setters below. Two providers share the
 * TenantConfigurationHelper type but feed different fields, so their positions in the constructor
 * and in create must stay matched.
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
 * Holds one final provider per injected field. The providers are fixed at construction and used on
 * every injectMembers call.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CosmosLoginFragment_MembersInjector implements MembersInjector<CosmosLoginFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  // A second TenantConfigurationHelper provider, separate from
  // tenantConfigurationHelperEulaUrlProvider. That one feeds the base setter, while this one feeds
  // the fragment's own mTenantConfigurationHelper. Whether both yield the same object depends on
  // their bindings.
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<LoginPresenter> mLoginPresenterProvider;

  // Two parameters have the type Provider<TenantConfigurationHelper>. Swapping them still compiles
  // but writes each value into the other field, so argument order matters here beyond type
  // checking. No argument is null-checked.
  public CosmosLoginFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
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

  // Overload for dagger.internal.Provider arguments. It forwards them unchanged to the
  // constructor.
  public static MembersInjector<CosmosLoginFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosLoginFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mSettingsHelperProvider, mTenantConfigurationHelperProvider, mLoginPresenterProvider);
  }

  // Overload for javax.inject.Provider arguments. Each one is wrapped with
  // Providers.asDaggerProvider before construction, in the same positional order as the other
  // overload.
  public static MembersInjector<CosmosLoginFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosLoginFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider), Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mLoginPresenterProvider));
  }

  @Override
  public void injectMembers(CosmosLoginFragment instance) {
    // Calls get() once per field on each call. Base-class fields are filled first, then the
    // fragment's own three fields, with the presenter last.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    // Reads the second TenantConfigurationHelper provider, not the one used for the base setter
    // above.
    injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    injectMLoginPresenter(instance, mLoginPresenterProvider.get());
  }

  // Static setter usable without an injector instance. It assigns the field directly, so the field
  // must be non-private and visible from this package.
  public static void injectMSettingsHelper(CosmosLoginFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  // Writes the helper taken from mTenantConfigurationHelperProvider. It is stored as given, null
  // included.
  public static void injectMTenantConfigurationHelper(CosmosLoginFragment instance,
      TenantConfigurationHelper mTenantConfigurationHelper) {
    instance.mTenantConfigurationHelper = mTenantConfigurationHelper;
  }

  // Stores the presenter reference directly on the fragment. It is the last field injectMembers
  // writes.
  public static void injectMLoginPresenter(CosmosLoginFragment instance,
      LoginPresenter mLoginPresenter) {
    instance.mLoginPresenter = mLoginPresenter;
  }
}
