/*
 * Dagger member injector for OnboardingUpdateProfileFragment: it keeps one provider per injected
 * field, and injectMembers asks each for a value and writes it into the fragment. The six
 * BaseFragment fields are set first through BaseFragment_MembersInjector's static methods, then
 * the fragment's own mProfilePresenter and mProfileAdapter. The two create overloads take the same
 * eight providers in constructor order, one for dagger.internal providers and one for javax.inject
 * providers.
 */
package za.co.immedia.alchemy.ui.onboarding;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
public final class OnboardingUpdateProfileFragment_MembersInjector implements MembersInjector<OnboardingUpdateProfileFragment> {
  /**
   * The first six providers feed the inherited BaseFragment fields, in the order injectMembers
   * uses them.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;
  /**
   * Feeds the base field set by injectTenantConfigurationHelperEulaUrl, and its name follows that
   * setter.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * The last two providers feed fields declared on the fragment itself.
   */
  private final Provider<ProfilePresenter> mProfilePresenterProvider;

  private final Provider<ProfileAdapter> mProfileAdapterProvider;

  /**
   * Only providers are stored, and get() runs on every injectMembers call. Whether two injected
   * fragments share an instance therefore depends on each provider's binding.
   */
  public OnboardingUpdateProfileFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ProfilePresenter> mProfilePresenterProvider,
      Provider<ProfileAdapter> mProfileAdapterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mProfilePresenterProvider = mProfilePresenterProvider;
    this.mProfileAdapterProvider = mProfileAdapterProvider;
  }

  public static MembersInjector<OnboardingUpdateProfileFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ProfilePresenter> mProfilePresenterProvider,
      Provider<ProfileAdapter> mProfileAdapterProvider) {
    return new OnboardingUpdateProfileFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mProfilePresenterProvider, mProfileAdapterProvider);
  }
  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider before building the injector.
   * The eight parameter types all differ, so passing them out of order fails to compile.
   */
  public static MembersInjector<OnboardingUpdateProfileFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ProfilePresenter> mProfilePresenterProvider,
      javax.inject.Provider<ProfileAdapter> mProfileAdapterProvider) {
    return new OnboardingUpdateProfileFragment_MembersInjector(Providers.<ResourceHelper>asDaggerProvider(mResourceHelperProvider), Providers.<TenantConfigurationHelper>asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.<ImageLoader>asDaggerProvider(imageLoaderProvider), Providers.<UserAccountInteractor>asDaggerProvider(mUserAccountInteractorProvider), Providers.<Gson>asDaggerProvider(gsonProvider), Providers.<DialogHelper>asDaggerProvider(dialogHelperProvider), Providers.<ProfilePresenter>asDaggerProvider(mProfilePresenterProvider), Providers.<ProfileAdapter>asDaggerProvider(mProfileAdapterProvider));
  }
  /**
   * Fields are written in a fixed order, base class first, so a provider that throws leaves every
   * field after it unset.
   */
  @Override
  public void injectMembers(OnboardingUpdateProfileFragment instance) {
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // By the time the presenter and adapter are set, all six base fields already hold values.
    injectMProfilePresenter(instance, mProfilePresenterProvider.get());
    injectMProfileAdapter(instance, mProfileAdapterProvider.get());
  }
  /**
   * Static so a component can set this one field without an injector instance. It writes the
   * package-private field directly, so this class must stay in the fragment's package.
   */
  public static void injectMProfilePresenter(OnboardingUpdateProfileFragment instance,
      ProfilePresenter mProfilePresenter) {
    instance.mProfilePresenter = mProfilePresenter;
  }
  /**
   * Same pattern as injectMProfilePresenter, for the adapter that backs the profile list.
   */
  public static void injectMProfileAdapter(OnboardingUpdateProfileFragment instance,
      ProfileAdapter mProfileAdapter) {
    instance.mProfileAdapter = mProfileAdapter;
  }
}
