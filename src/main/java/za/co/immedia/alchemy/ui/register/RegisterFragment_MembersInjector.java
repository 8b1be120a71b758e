/*
 * Writes a RegisterFragment's injected fields from eight stored providers, calling get() on each
 * one once per injectMembers call. The inherited fields go through BaseFragment_MembersInjector's
 * static setters. The two declared fields go through the static methods at the end, which assign
 * the package-private fields directly. Both create overloads return the same injector; the second
 * converts javax.inject providers with Providers.asDaggerProvider first.
 */
package za.co.immedia.alchemy.ui.register;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * Fills the fields of a RegisterFragment. The six fields inherited from BaseFragment are set first,
 * then the presenter and adapter that this fragment declares.
 */
public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  /**
   * Providers for the six BaseFragment fields; their order matches the base injector calls in
   * injectMembers.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * Providers for the two fields that RegisterFragment declares itself.
   */
  private final Provider<RegisterPresenter> mRegisterPresenterProvider;

  private final Provider<ProfileAdapter> mProfileAdapterProvider;

  /**
   * Eight parameters of eight distinct types, so a wrong argument order fails to compile rather
   * than mixing up fields.
   */
  public RegisterFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<RegisterPresenter> mRegisterPresenterProvider,
      Provider<ProfileAdapter> mProfileAdapterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mRegisterPresenterProvider = mRegisterPresenterProvider;
    this.mProfileAdapterProvider = mProfileAdapterProvider;
  }

  /**
   * Static factory over the constructor that takes Dagger providers as they are.
   */
  public static MembersInjector<RegisterFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<RegisterPresenter> mRegisterPresenterProvider,
      Provider<ProfileAdapter> mProfileAdapterProvider) {
    return new RegisterFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mRegisterPresenterProvider, mProfileAdapterProvider);
  }

  /**
   * Builds the same injector from javax.inject providers, each wrapped with an explicit type
   * argument by Providers.asDaggerProvider.
   */
  public static MembersInjector<RegisterFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<RegisterPresenter> mRegisterPresenterProvider,
      javax.inject.Provider<ProfileAdapter> mProfileAdapterProvider) {
    return new RegisterFragment_MembersInjector(Providers.<ResourceHelper>asDaggerProvider(mResourceHelperProvider), Providers.<TenantConfigurationHelper>asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.<ImageLoader>asDaggerProvider(imageLoaderProvider), Providers.<UserAccountInteractor>asDaggerProvider(mUserAccountInteractorProvider), Providers.<Gson>asDaggerProvider(gsonProvider), Providers.<DialogHelper>asDaggerProvider(dialogHelperProvider), Providers.<RegisterPresenter>asDaggerProvider(mRegisterPresenterProvider), Providers.<ProfileAdapter>asDaggerProvider(mProfileAdapterProvider));
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // Values are fetched at injection time, not at construction, so each call gets whatever the
    // provider returns at that moment; base fields are set before the declared ones.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // The presenter and adapter are assigned last. If an earlier get() throws, these two remain
    // unset while the earlier fields are already written.
    injectMRegisterPresenter(instance, mRegisterPresenterProvider.get());
    injectMProfileAdapter(instance, mProfileAdapterProvider.get());
  }

  /**
   * Callable without an injector instance, to set only the presenter field.
   */
  public static void injectMRegisterPresenter(RegisterFragment instance,
      RegisterPresenter mRegisterPresenter) {
    instance.mRegisterPresenter = mRegisterPresenter;
  }

  /**
   * Sets only the adapter; onCreateView later attaches whatever is stored here to the recycler
   * view and calls setItems on it.
   */
  public static void injectMProfileAdapter(RegisterFragment instance,
      ProfileAdapter mProfileAdapter) {
    instance.mProfileAdapter = mProfileAdapter;
  }
}
