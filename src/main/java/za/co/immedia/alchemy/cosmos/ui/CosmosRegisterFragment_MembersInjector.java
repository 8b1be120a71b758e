/*
 * Sets the collaborator fields of a CosmosRegisterFragment that has already been constructed. A
 * create factory builds the injector from eight providers. injectMembers pulls one value from each
 * provider and writes it into the fragment. Six values pass through BaseFragment_MembersInjector
 * setters, and the settings helper and login presenter pass through this class's own static
 * setters. Only the providers are kept as state, so one injector can fill any number of fragments.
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
 * Keeps one final provider per injected field, assigned once in the constructor and read on every
 * injection.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CosmosRegisterFragment_MembersInjector implements MembersInjector<CosmosRegisterFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  // Supplies the LoginPresenter for the fragment's mLoginPresenter. Unlike the login injector,
  // there is no second TenantConfigurationHelper provider here.
  private final Provider<LoginPresenter> mLoginPresenterProvider;

  // Arguments are stored positionally with no null check. A null provider fails only when
  // injectMembers calls get() on it.
  public CosmosRegisterFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  // Overload for dagger.internal.Provider arguments, passed unchanged to the constructor.
  public static MembersInjector<CosmosRegisterFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider,
      Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosRegisterFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mSettingsHelperProvider, mLoginPresenterProvider);
  }

  // Overload for javax.inject.Provider arguments. Each is adapted with Providers.asDaggerProvider
  // so the injector uses a single provider type. Java selects this overload from the static
  // argument types.
  public static MembersInjector<CosmosRegisterFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider,
      javax.inject.Provider<LoginPresenter> mLoginPresenterProvider) {
    return new CosmosRegisterFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider), Providers.asDaggerProvider(mLoginPresenterProvider));
  }

  @Override
  public void injectMembers(CosmosRegisterFragment instance) {
    // Calls get() once per field on each call, so sharing of these objects between fragments
    // depends on the provider bindings. Base-class fields are written before the fragment's own
    // two fields.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
    // The presenter is written last, after all base fields and the settings helper are in place.
    injectMLoginPresenter(instance, mLoginPresenterProvider.get());
  }

  // Public static setter, callable without an injector instance. The direct assignment requires
  // mSettingsHelper to be non-private and visible from this package.
  public static void injectMSettingsHelper(CosmosRegisterFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }

  // Stores the presenter as given, null included, with no further checks.
  public static void injectMLoginPresenter(CosmosRegisterFragment instance,
      LoginPresenter mLoginPresenter) {
    instance.mLoginPresenter = mLoginPresenter;
  }
}
