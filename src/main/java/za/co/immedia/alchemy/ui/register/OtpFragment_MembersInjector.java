/*
 * Fills an OtpFragment's injected fields from one provider per field. Each injectMembers call asks
 * every provider for a value with get() and writes it: the inherited fields through
 * BaseFragment_MembersInjector, the presenter directly. Providers are stored at construction and
 * only queried at injection, so each provider's own scoping decides whether calls share instances.
 * The two create overloads build the same injector; the second first wraps javax.inject providers
 * as Dagger providers.
 */
package za.co.immedia.alchemy.ui.register;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * Sets the six BaseFragment fields through its injector, then the OTP presenter.
 */
public final class OtpFragment_MembersInjector implements MembersInjector<OtpFragment> {
  /**
   * One provider per injected field, kept in the order the constructor receives them;
   * injectMembers reads each one exactly once per call.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * The only provider here for a field that OtpFragment declares itself.
   */
  private final Provider<OtpPresenter> mOtpPresenterProvider;

  /**
   * All seven parameter types differ, so arguments passed in the wrong order fail to compile
   * instead of mixing up fields.
   */
  public OtpFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<OtpPresenter> mOtpPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mOtpPresenterProvider = mOtpPresenterProvider;
  }

  public static MembersInjector<OtpFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<OtpPresenter> mOtpPresenterProvider) {
    return new OtpFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mOtpPresenterProvider);
  }

  /**
   * Adapter for callers holding javax.inject providers: each one is wrapped by
   * Providers.asDaggerProvider before the same constructor runs.
   */
  public static MembersInjector<OtpFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<OtpPresenter> mOtpPresenterProvider) {
    return new OtpFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mOtpPresenterProvider));
  }

  @Override
  public void injectMembers(OtpFragment instance) {
    // Inherited fields are written first, through the base class injector, and the presenter is
    // set last. If a get() throws, the fields already written stay set.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMOtpPresenter(instance, mOtpPresenterProvider.get());
  }

  /**
   * Static so it can set just the presenter. It writes the package-private field directly, which
   * works because the injector shares OtpFragment's package.
   */
  public static void injectMOtpPresenter(OtpFragment instance, OtpPresenter mOtpPresenter) {
    instance.mOtpPresenter = mOtpPresenter;
  }
}
