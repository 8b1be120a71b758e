/*
 * Fills the @Inject fields of ForwardPreviewFragment from a set of providers. The six BaseFragment
 * dependencies are set through BaseFragment_MembersInjector's static setters, and then the
 * fragment's own presenter and subscription container are assigned directly. Each injectMembers
 * call pulls a value from every provider. Whether instances are shared between fragments therefore
 * depends on how each provider is bound, not on this class.
 */
package za.co.immedia.alchemy.ui.chat;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class ForwardPreviewFragment_MembersInjector implements MembersInjector<ForwardPreviewFragment> {
  /**
   * One provider per injected field, held for the injector's lifetime and read again on every
   * injectMembers call.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ForwardPresenter> mForwardPresenterProvider;

  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;

  /**
   * Argument order matters: the six BaseFragment providers come first, then the presenter and
   * subscription providers, matching the order both create overloads use.
   */
  public ForwardPreviewFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ForwardPresenter> mForwardPresenterProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mForwardPresenterProvider = mForwardPresenterProvider;
    this.mCompositeSubscriptionProvider = mCompositeSubscriptionProvider;
  }

  /**
   * Takes Dagger's own Provider type and passes each one to the constructor unchanged.
   */
  public static MembersInjector<ForwardPreviewFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ForwardPresenter> mForwardPresenterProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    return new ForwardPreviewFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mForwardPresenterProvider, mCompositeSubscriptionProvider);
  }

  /**
   * Overload for javax.inject providers. Each is adapted with Providers.asDaggerProvider before
   * reaching the constructor, so both entry points build the same kind of injector.
   */
  public static MembersInjector<ForwardPreviewFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ForwardPresenter> mForwardPresenterProvider,
      javax.inject.Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    return new ForwardPreviewFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mForwardPresenterProvider), Providers.asDaggerProvider(mCompositeSubscriptionProvider));
  }

  @Override
  public void injectMembers(ForwardPreviewFragment instance) {
    // Superclass fields are set first, in the same order as the fields above, followed by the
    // fields declared on ForwardPreviewFragment.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // The fragment's own fields are written through the static setters below, which can also be
    // called on their own to inject a single field.
    injectMForwardPresenter(instance, mForwardPresenterProvider.get());
    injectMCompositeSubscription(instance, mCompositeSubscriptionProvider.get());
  }

  public static void injectMForwardPresenter(ForwardPreviewFragment instance,
      ForwardPresenter mForwardPresenter) {
    // Writes the field directly, which compiles because mForwardPresenter is package-private and
    // this class sits in the same package.
    instance.mForwardPresenter = mForwardPresenter;
  }

  public static void injectMCompositeSubscription(ForwardPreviewFragment instance,
      CompositeSubscription mCompositeSubscription) {
    // Stores whatever CompositeSubscription the provider returns, so the provider's binding
    // decides whether it is a new or a shared instance.
    instance.mCompositeSubscription = mCompositeSubscription;
  }
}
