/*
 * Dagger MembersInjector for BaseFragment. It holds one provider per @Inject field, and on each
 * injectMembers call it takes one value from each provider and writes it straight into the
 * fragment's protected fields. Two create factories build it, one from dagger.internal.Provider
 * values and one from javax.inject.Provider values that are adapted first. Whether each get()
 * returns a new or a shared object depends on the binding behind that provider.
 */
package za.co.immedia.alchemy.ui.base;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  /**
   * Each provider is stored once at construction and then read on every injection.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  public BaseFragment_MembersInjector(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
  }

  /**
   * Takes Dagger's internal Provider type as is.
   */
  public static MembersInjector<BaseFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider) {
    return new BaseFragment_MembersInjector(
        mResourceHelperProvider,
        tenantConfigurationHelperEulaUrlProvider,
        imageLoaderProvider,
        mUserAccountInteractorProvider,
        gsonProvider,
        dialogHelperProvider);
  }

  /**
   * Accepts standard javax.inject providers and wraps each with Providers.asDaggerProvider, then
   * builds the same injector.
   */
  public static MembersInjector<BaseFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider) {
    return new BaseFragment_MembersInjector(
        Providers.asDaggerProvider(mResourceHelperProvider),
        Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider),
        Providers.asDaggerProvider(imageLoaderProvider),
        Providers.asDaggerProvider(mUserAccountInteractorProvider),
        Providers.asDaggerProvider(gsonProvider),
        Providers.asDaggerProvider(dialogHelperProvider));
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Fields are set in declaration order, each from one get() call. A provider that throws leaves
    // the fields after it unset.
    injectMResourceHelper(instance, mResourceHelperProvider.get());
    injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    injectGson(instance, gsonProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
  }

  /**
   * The static setters assign protected fields directly, which works because this class is in the
   * same package. Being public and static, they can be called without an injector instance.
   */
  public static void injectMResourceHelper(BaseFragment instance,
      ResourceHelper mResourceHelper) {
    instance.mResourceHelper = mResourceHelper;
  }

  public static void injectTenantConfigurationHelperEulaUrl(BaseFragment instance,
      TenantConfigurationHelper tenantConfigurationHelperEulaUrl) {
    instance.tenantConfigurationHelperEulaUrl = tenantConfigurationHelperEulaUrl;
  }

  public static void injectImageLoader(BaseFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectMUserAccountInteractor(BaseFragment instance,
      UserAccountInteractor mUserAccountInteractor) {
    instance.mUserAccountInteractor = mUserAccountInteractor;
  }

  public static void injectGson(BaseFragment instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectDialogHelper(BaseFragment instance,
      DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }
}
