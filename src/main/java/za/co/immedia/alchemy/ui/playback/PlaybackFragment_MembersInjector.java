/*
 * Dagger members injector that fills a PlaybackFragment's injected fields from eight providers
 * held since construction. injectMembers first sets the six fields shared with BaseFragment by
 * delegating to BaseFragment_MembersInjector, then sets the fragment's own presenter and
 * subscription provider. Seven of the fields receive the object their provider returns at
 * injection time. The CompositeSubscription provider is itself stored on the fragment, so the
 * fragment can ask it for subscriptions later. The two create factories differ only in the
 * provider type they accept.
 */
package za.co.immedia.alchemy.ui.playback;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class PlaybackFragment_MembersInjector implements MembersInjector<PlaybackFragment> {
  /**
   * Providers are kept unresolved here; get() is called only inside injectMembers, so nothing is
   * built until a fragment is injected.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PlaybackPresenter> playbackPresenterProvider;

  /**
   * Unlike the other seven providers, this one is never resolved in this class; it is handed to
   * the fragment as it is.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  public PlaybackFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PlaybackPresenter> playbackPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.playbackPresenterProvider = playbackPresenterProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }

  /**
   * Takes Dagger's own provider type and passes the arguments straight through, in the order the
   * constructor expects.
   */
  public static MembersInjector<PlaybackFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PlaybackPresenter> playbackPresenterProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new PlaybackFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, playbackPresenterProvider, compositeSubscriptionProvider);
  }

  /**
   * Overload for javax.inject providers: each argument is adapted with Providers.asDaggerProvider
   * before construction, so callers holding either provider kind get the same injector.
   */
  public static MembersInjector<PlaybackFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<PlaybackPresenter> playbackPresenterProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    return new PlaybackFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(playbackPresenterProvider), Providers.asDaggerProvider(compositeSubscriptionProvider));
  }

  @Override
  public void injectMembers(PlaybackFragment instance) {
    // Base-class fields are set before the fragment's own, following the class hierarchy; each
    // get() call here resolves one dependency per injection.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // The presenter is resolved at injection time, so the fragment keeps this one instance until
    // it is injected again.
    injectPlaybackPresenter(instance, playbackPresenterProvider.get());
    // Passes the provider rather than a CompositeSubscription, leaving the fragment to call get()
    // whenever it needs a subscription.
    injectCompositeSubscriptionProvider(instance, compositeSubscriptionProvider);
  }

  /**
   * Writes the field directly, so playbackPresenter must stay visible to this package; it can be
   * called on its own to set only the presenter.
   */
  public static void injectPlaybackPresenter(PlaybackFragment instance,
      PlaybackPresenter playbackPresenter) {
    instance.playbackPresenter = playbackPresenter;
  }

  /**
   * The parameter is a javax.inject.Provider, and the stored dagger.internal.Provider is accepted
   * here, so it is assignable to that type.
   */
  public static void injectCompositeSubscriptionProvider(PlaybackFragment instance,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider) {
    instance.compositeSubscriptionProvider = compositeSubscriptionProvider;
  }
}
