/*
 * Fills the injectable fields of an existing ProfileFragment from eight stored providers. Six
 * values go to base-fragment fields through BaseFragment_MembersInjector. The last two, a
 * ProfilePresenter and a ProfileAdapter, go to fields that ProfileFragment declares and are
 * written by the static inject methods here. The providers arrive once, through the constructor or
 * a create overload, and are read only when injectMembers runs. Each injection therefore takes
 * whatever the providers yield at that moment.
 */
package za.co.immedia.alchemy.ui.settings;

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

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ResourceHelper> mResourceHelperProvider;

  /**
   * Supplies a TenantConfigurationHelper, which injectMembers hands to the base fragment through
   * injectTenantConfigurationHelperEulaUrl.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * This provider and the next are the only two whose values land on fields of ProfileFragment
   * itself.
   */
  private final Provider<ProfilePresenter> mProfilePresenterProvider;

  private final Provider<ProfileAdapter> mProfileAdapterProvider;

  public ProfileFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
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

  public static MembersInjector<ProfileFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ProfilePresenter> mProfilePresenterProvider,
      Provider<ProfileAdapter> mProfileAdapterProvider) {
    // Forwards all eight providers unchanged, in constructor order, so the parameter lists must be
    // kept aligned.
    return new ProfileFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mProfilePresenterProvider, mProfileAdapterProvider);
  }

  public static MembersInjector<ProfileFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ProfilePresenter> mProfilePresenterProvider,
      javax.inject.Provider<ProfileAdapter> mProfileAdapterProvider) {
    // Adapts each javax.inject provider with Providers.asDaggerProvider, so both create overloads
    // produce equivalent injectors.
    return new ProfileFragment_MembersInjector(Providers.<ResourceHelper>asDaggerProvider(mResourceHelperProvider), Providers.<TenantConfigurationHelper>asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.<ImageLoader>asDaggerProvider(imageLoaderProvider), Providers.<UserAccountInteractor>asDaggerProvider(mUserAccountInteractorProvider), Providers.<Gson>asDaggerProvider(gsonProvider), Providers.<DialogHelper>asDaggerProvider(dialogHelperProvider), Providers.<ProfilePresenter>asDaggerProvider(mProfilePresenterProvider), Providers.<ProfileAdapter>asDaggerProvider(mProfileAdapterProvider));
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Base-fragment fields are set first, in declaration order, then the presenter, then the
    // adapter. An exception from any step stops the sequence and leaves the later fields unset.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMProfilePresenter(instance, mProfilePresenterProvider.get());
    // The adapter comes from its own provider, not from the presenter, so the two objects are
    // obtained independently of each other.
    injectMProfileAdapter(instance, mProfileAdapterProvider.get());
  }

  public static void injectMProfilePresenter(ProfileFragment instance,
      ProfilePresenter mProfilePresenter) {
    // Assigns the field directly, so mProfilePresenter must stay visible to this package. A null
    // instance throws NullPointerException, and a null value is stored unchecked.
    instance.mProfilePresenter = mProfilePresenter;
  }

  public static void injectMProfileAdapter(ProfileFragment instance,
      ProfileAdapter mProfileAdapter) {
    // The same direct write for the adapter: renaming the field or making it private breaks this
    // line.
    instance.mProfileAdapter = mProfileAdapter;
  }
}
