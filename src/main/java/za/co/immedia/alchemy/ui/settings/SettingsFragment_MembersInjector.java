/*
 * Fills the dependency fields of a SettingsFragment from seven providers kept since construction.
 * Either create overload builds the injector. The one taking javax.inject providers wraps each
 * with Providers.asDaggerProvider, so both end with the same field types. injectMembers asks every
 * provider for a value once. It sets six fields through BaseFragment_MembersInjector's static
 * setters, then sets the presenter through this class's own setter.
 */
package za.co.immedia.alchemy.ui.settings;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Each provider is kept as given, with no null check, and is queried afresh on every
   * injectMembers call rather than once at construction.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  /**
   * Supplies the value passed to
   * BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl; the field takes its name
   * from that setter.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * The one provider whose value this class sets itself, into SettingsFragment.mSettingsPresenter,
   * rather than through the base fragment's injector.
   */
  private final Provider<SettingsPresenter> mSettingsPresenterProvider;

  public SettingsFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsPresenter> mSettingsPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mSettingsPresenterProvider = mSettingsPresenterProvider;
  }

  /**
   * Builds an injector directly from this library's own Provider type; the argument order must
   * match the constructor, since each position feeds a differently typed field.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<SettingsPresenter> mSettingsPresenterProvider) {
    return new SettingsFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mSettingsPresenterProvider);
  }

  /**
   * Accepts standard javax.inject providers and adapts each one, so a caller holding either
   * provider kind gets an equal injector.
   */
  public static MembersInjector<SettingsFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<SettingsPresenter> mSettingsPresenterProvider) {
    return new SettingsFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mSettingsPresenterProvider));
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMSettingsPresenter(instance, mSettingsPresenterProvider.get());
  }

  /**
   * Public and static, so the field can be set without an injector instance; it assigns whatever
   * it is given, null included, straight onto the fragment's field.
   */
  public static void injectMSettingsPresenter(SettingsFragment instance,
      SettingsPresenter mSettingsPresenter) {
    instance.mSettingsPresenter = mSettingsPresenter;
  }
}
