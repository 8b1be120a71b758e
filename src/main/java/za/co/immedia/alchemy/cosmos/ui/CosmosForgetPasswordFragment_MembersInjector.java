/*
 * Sets the collaborator fields of a CosmosForgetPasswordFragment that has already been
 * constructed. A create factory builds the injector from seven providers. injectMembers then asks
 * each provider for a value and writes it into the fragment. Six values go through
 * BaseFragment_MembersInjector setters, and the settings helper goes through this class's own
 * static setter. The injector holds nothing but the providers, so one injector can fill any number
 * of fragments.
 */
package za.co.immedia.alchemy.cosmos.ui;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Keeps one final provider per injected field. All of them are set once in the constructor and
 * only read afterwards.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CosmosForgetPasswordFragment_MembersInjector implements MembersInjector<CosmosForgetPasswordFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  // Parameters are positional and are stored exactly as given, with no null check. A null provider
  // therefore only fails later, when injectMembers calls get() on it.
  public CosmosForgetPasswordFragment_MembersInjector(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  // Overload for callers that already hold dagger.internal.Provider instances. It passes them
  // straight to the constructor.
  public static MembersInjector<CosmosForgetPasswordFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new CosmosForgetPasswordFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mSettingsHelperProvider);
  }

  // Overload for javax.inject.Provider arguments. Each one is adapted with
  // Providers.asDaggerProvider, so the constructor and injectMembers only ever deal with one
  // provider type. Java chooses between the two create methods by the static types of the
  // arguments.
  public static MembersInjector<CosmosForgetPasswordFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new CosmosForgetPasswordFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mSettingsHelperProvider));
  }

  @Override
  public void injectMembers(CosmosForgetPasswordFragment instance) {
    // Every injectMembers call calls get() once per field. Whether two fragments end up sharing a
    // ResourceHelper therefore depends on how that provider was bound, not on this class. The
    // base-class setters run first and the fragment's own settings helper is written last.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  // Public and static, so one field can be set without an injector instance, the same way
  // injectMembers uses BaseFragment_MembersInjector. The direct assignment requires
  // mSettingsHelper to be non-private and visible from this package. A null argument is stored as
  // is.
  public static void injectMSettingsHelper(CosmosForgetPasswordFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
