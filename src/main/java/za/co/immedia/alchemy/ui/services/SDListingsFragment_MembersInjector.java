/*
 * Fills the injected fields of an SDListingsFragment from one Provider per dependency, with create
 * building an instance from those providers. injectMembers sets the six fields declared by the
 * base fragment first, through BaseFragment_MembersInjector's static helpers, and then the two
 * fields that SDListingsFragment declares itself. Every dependency except the last is resolved
 * with get() at injection time. The CompositeSubscription provider is handed over unresolved, so
 * the fragment can ask it for a CompositeSubscription whenever it needs one instead of holding a
 * single instance fixed at injection.
 */
package za.co.immedia.alchemy.ui.services;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class SDListingsFragment_MembersInjector implements MembersInjector<SDListingsFragment> {
  /**
   * Each provider is kept for the injector's lifetime, and get() is called on it once for every
   * injectMembers call.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<SDListingsPresenter> sdListingsPresenterProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public SDListingsFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SDListingsPresenter> sdListingsPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.sdListingsPresenterProvider = sdListingsPresenterProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  /**
   * This does the same as the constructor, with the provider order unchanged. All eight arguments
   * must be passed in this order, because each one lands in the field whose type it matches.
   */
  public static MembersInjector<SDListingsFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SDListingsPresenter> sdListingsPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new SDListingsFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, sdListingsPresenterProvider, compositeSubscriptionProvider);
  }

  /**
   * Base-class fields are set before the subclass's own fields. The base injector helpers touch
   * only the fields declared in the base class.
   */
  @Override
  public void injectMembers(SDListingsFragment instance) {
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectSdListingsPresenter(instance, sdListingsPresenterProvider.get());
    // The provider itself is passed, not provider.get(). This works because
    // dagger.internal.Provider extends javax.inject.Provider.
    injectCompositeSubscriptionProvider(instance, compositeSubscriptionProvider);
  }

  /**
   * The method is static and public, so code other than injectMembers can set just this one field
   * on an existing fragment.
   */
  public static void injectSdListingsPresenter(SDListingsFragment instance,
      SDListingsPresenter sdListingsPresenter) {
    instance.sdListingsPresenter = sdListingsPresenter;
  }

  /**
   * The field and parameter type is javax.inject.Provider, so any provider of that interface can
   * be assigned here, not only Dagger's internal one.
   */
  public static void injectCompositeSubscriptionProvider(SDListingsFragment instance,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    instance.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }
}
