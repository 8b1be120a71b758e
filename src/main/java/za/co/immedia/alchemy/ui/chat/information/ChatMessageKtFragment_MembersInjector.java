/*
 * Wires eleven dependencies into a ChatMessageKtFragment, using the same providers, order and
 * field names as the ChatMessageFragment injector in this package. The create factories only
 * capture providers, and values are pulled inside injectMembers, one get per provider per call.
 * Six values go through BaseFragment_MembersInjector's static setters. The static methods below
 * then write the remaining five straight into the fragment's fields.
 */
package za.co.immedia.alchemy.ui.chat.information;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import static dagger.internal.Providers.asDaggerProvider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class ChatMessageKtFragment_MembersInjector implements MembersInjector<ChatMessageKtFragment> {
  /**
   * Each provider is asked once per injectMembers call, so injecting two fragments makes two get
   * calls on every provider.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * Providers from here to the end of the list serve fields of ChatMessageKtFragment rather than
   * the base fragment.
   */
  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;

  private final Provider<ChatPresenter> mChatPresenterProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  /**
   * Keeps references only; passing a null provider succeeds here and surfaces as a
   * NullPointerException when injectMembers calls get on it.
   */
  public ChatMessageKtFragment_MembersInjector(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ChatPresenter> mChatPresenterProvider,
      Provider<MediaHelper> mediaHelperProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mCompositeSubscriptionProvider = mCompositeSubscriptionProvider;
    this.mChatPresenterProvider = mChatPresenterProvider;
    this.mediaHelperProvider = mediaHelperProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.mSettingsHelperProvider = mSettingsHelperProvider;
  }

  /**
   * Passes the providers to the constructor by position; because the eleven Provider type
   * arguments are distinct, reordering them is a compile error.
   */
  public static MembersInjector<ChatMessageKtFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ChatPresenter> mChatPresenterProvider,
      Provider<MediaHelper> mediaHelperProvider,
      Provider<FileHelper> fileHelperProvider,
      Provider<SettingsHelper> mSettingsHelperProvider) {
    return new ChatMessageKtFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mCompositeSubscriptionProvider, mChatPresenterProvider, mediaHelperProvider, fileHelperProvider, mSettingsHelperProvider);
  }

  /**
   * Takes javax.inject.Provider arguments and adapts each with asDaggerProvider before
   * construction, so the injector only ever holds dagger.internal.Provider instances.
   */
  public static MembersInjector<ChatMessageKtFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      javax.inject.Provider<ChatPresenter> mChatPresenterProvider,
      javax.inject.Provider<MediaHelper> mediaHelperProvider,
      javax.inject.Provider<FileHelper> fileHelperProvider,
      javax.inject.Provider<SettingsHelper> mSettingsHelperProvider) {
    return new ChatMessageKtFragment_MembersInjector(asDaggerProvider(mResourceHelperProvider), asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), asDaggerProvider(imageLoaderProvider), asDaggerProvider(mUserAccountInteractorProvider), asDaggerProvider(gsonProvider), asDaggerProvider(dialogHelperProvider), asDaggerProvider(mCompositeSubscriptionProvider), asDaggerProvider(mChatPresenterProvider), asDaggerProvider(mediaHelperProvider), asDaggerProvider(fileHelperProvider), asDaggerProvider(mSettingsHelperProvider));
  }

  /**
   * Runs the eleven assignments top to bottom; a get that throws stops the sequence and leaves the
   * earlier fields injected, so base-class values may be present while the fragment's own are not.
   */
  @Override
  public void injectMembers(ChatMessageKtFragment instance) {
    // Delegating to BaseFragment_MembersInjector shares the base-class field assignment with
    // ChatMessageFragment_MembersInjector instead of duplicating it.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // The fragment's own fields start here, after every base-class value is in place.
    injectMCompositeSubscription(instance, mCompositeSubscriptionProvider.get());
    injectMChatPresenter(instance, mChatPresenterProvider.get());
    injectMediaHelper(instance, mediaHelperProvider.get());
    injectFileHelper(instance, fileHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  /**
   * A plain field write with no check, usable without an injector instance; the field must be
   * visible from this package, and a null value is stored as it is.
   */
  public static void injectMCompositeSubscription(ChatMessageKtFragment instance,
      CompositeSubscription mCompositeSubscription) {
    instance.mCompositeSubscription = mCompositeSubscription;
  }

  public static void injectMChatPresenter(ChatMessageKtFragment instance,
      ChatPresenter mChatPresenter) {
    instance.mChatPresenter = mChatPresenter;
  }

  /**
   * Overwrites whatever mediaHelper held before, so calling injectMembers twice on one fragment
   * replaces all eleven values with fresh provider results.
   */
  public static void injectMediaHelper(ChatMessageKtFragment instance, MediaHelper mediaHelper) {
    instance.mediaHelper = mediaHelper;
  }

  public static void injectFileHelper(ChatMessageKtFragment instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }

  /**
   * Final step of injectMembers; nothing in this class reads the fields back.
   */
  public static void injectMSettingsHelper(ChatMessageKtFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
