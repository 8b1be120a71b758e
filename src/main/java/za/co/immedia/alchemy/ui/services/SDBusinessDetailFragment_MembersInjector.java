/*
 * A Dagger MembersInjector that fills an SDBusinessDetailFragment's injected fields from the eight
 * providers it is built with. Six of the values belong to BaseFragment and are set through
 * BaseFragment_MembersInjector. The other two, the detail presenter and the CompositeSubscription
 * provider, are written straight into the fragment's own fields. injectMembers runs each
 * provider's get() once per call, except the subscription provider, which the fragment receives
 * itself.
 */
package za.co.immedia.alchemy.ui.services;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class SDBusinessDetailFragment_MembersInjector implements MembersInjector<SDBusinessDetailFragment> {
  /**
   * The six fields from here down to dialogHelperProvider feed BaseFragment's members.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * get() on this provider yields the one presenter instance given to the fragment on each
   * injectMembers call.
   */
  private final Provider<SDBusinessDetailPresenter> sdBusinessDetailPresenterProvider;

  /**
   * This provider is never called here. It is handed over whole so the fragment can obtain
   * CompositeSubscription instances itself.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  /**
   * The argument order matches create and must stay in step with it. Each provider is only stored
   * here and first used in injectMembers.
   */
  public SDBusinessDetailFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SDBusinessDetailPresenter> sdBusinessDetailPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.sdBusinessDetailPresenterProvider = sdBusinessDetailPresenterProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor, so a caller does not need the
   * class's constructor.
   */
  public static MembersInjector<SDBusinessDetailFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<SDBusinessDetailPresenter> sdBusinessDetailPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new SDBusinessDetailFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, sdBusinessDetailPresenterProvider, compositeSubscriptionProvider);
  }

  /**
   * The base-class members are set before the subclass members. Each get() runs at injection time,
   * so these providers are consulted once per fragment.
   */
  @Override
  public void injectMembers(SDBusinessDetailFragment instance) {
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // The presenter is fetched with get(), so the fragment holds an instance rather than a
    // provider.
    injectSdBusinessDetailPresenter(instance, sdBusinessDetailPresenterProvider.get());
    // Unlike every other field, the provider object is passed unchanged instead of a value from
    // get().
    injectCompositeSubscriptionProvider(instance, compositeSubscriptionProvider);
  }

  /**
   * Writes the field directly, so the fragment's field must be visible from this package.
   */
  public static void injectSdBusinessDetailPresenter(SDBusinessDetailFragment instance,
      SDBusinessDetailPresenter sdBusinessDetailPresenter) {
    instance.sdBusinessDetailPresenter = sdBusinessDetailPresenter;
  }

  /**
   * Accepts a javax.inject.Provider, which is the type of the fragment's field.
   */
  public static void injectCompositeSubscriptionProvider(SDBusinessDetailFragment instance,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    instance.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }
}
