/*
 * Fills the injectable fields of a ChatMessageFragment from eleven Dagger providers. The two
 * create factories only store the providers, and nothing is fetched until injectMembers runs.
 * injectMembers asks each provider for one value and assigns it. It first passes six values to
 * BaseFragment_MembersInjector's static setters, then sets the fragment's own five fields through
 * the static setters at the end of the file. Those setters can also be called alone to set a
 * single field.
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

public final class ChatMessageFragment_MembersInjector implements MembersInjector<ChatMessageFragment> {
  /**
   * Providers are held instead of values, so each injectMembers call fetches again; whether two
   * fragments get the same object is decided by the provider's binding, not by this class.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  /**
   * Supplies the TenantConfigurationHelper passed to the base injector's
   * injectTenantConfigurationHelperEulaUrl setter.
   */
  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * This and the next four providers serve fields of ChatMessageFragment itself and are injected
   * after the six base-class values.
   */
  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;

  private final Provider<ChatPresenter> mChatPresenterProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<SettingsHelper> mSettingsHelperProvider;

  /**
   * Stores the providers without calling get, so building the injector creates no dependency; a
   * null provider is not rejected here and only fails with a NullPointerException when
   * injectMembers reaches it.
   */
  public ChatMessageFragment_MembersInjector(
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
   * Arguments go to the constructor in the same positions; because all eleven Provider type
   * arguments differ, swapping two of them fails to compile rather than wiring the wrong field.
   */
  public static MembersInjector<ChatMessageFragment> create(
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
    return new ChatMessageFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mCompositeSubscriptionProvider, mChatPresenterProvider, mediaHelperProvider, fileHelperProvider, mSettingsHelperProvider);
  }

  /**
   * asDaggerProvider wraps each javax.inject.Provider so the constructor, which takes only
   * dagger.internal.Provider, can store it; the wrapping happens once here, not on every
   * injection.
   */
  public static MembersInjector<ChatMessageFragment> create(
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
    return new ChatMessageFragment_MembersInjector(asDaggerProvider(mResourceHelperProvider), asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), asDaggerProvider(imageLoaderProvider), asDaggerProvider(mUserAccountInteractorProvider), asDaggerProvider(gsonProvider), asDaggerProvider(dialogHelperProvider), asDaggerProvider(mCompositeSubscriptionProvider), asDaggerProvider(mChatPresenterProvider), asDaggerProvider(mediaHelperProvider), asDaggerProvider(fileHelperProvider), asDaggerProvider(mSettingsHelperProvider));
  }

  /**
   * Assigns in a fixed order, base-class values first; if a get throws, fields set before it stay
   * set and later ones keep their old values, so the fragment can be left partly injected.
   */
  @Override
  public void injectMembers(ChatMessageFragment instance) {
    // Base-class values go through BaseFragment_MembersInjector's static setters, so this injector
    // reuses that assignment code instead of writing those fields itself.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    // From here on the values go to ChatMessageFragment's own fields through the static methods
    // below.
    injectMCompositeSubscription(instance, mCompositeSubscriptionProvider.get());
    injectMChatPresenter(instance, mChatPresenterProvider.get());
    injectMediaHelper(instance, mediaHelperProvider.get());
    injectFileHelper(instance, fileHelperProvider.get());
    injectMSettingsHelper(instance, mSettingsHelperProvider.get());
  }

  /**
   * Static, so it can set this one field without building an injector; it writes the field
   * directly, so the field must be visible from this package, and a null argument is stored as
   * null.
   */
  public static void injectMCompositeSubscription(ChatMessageFragment instance,
      CompositeSubscription mCompositeSubscription) {
    instance.mCompositeSubscription = mCompositeSubscription;
  }

  public static void injectMChatPresenter(ChatMessageFragment instance,
      ChatPresenter mChatPresenter) {
    instance.mChatPresenter = mChatPresenter;
  }

  public static void injectMediaHelper(ChatMessageFragment instance, MediaHelper mediaHelper) {
    instance.mediaHelper = mediaHelper;
  }

  public static void injectFileHelper(ChatMessageFragment instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }

  /**
   * Last assignment made by injectMembers; once it returns, all eleven fields have been assigned.
   */
  public static void injectMSettingsHelper(ChatMessageFragment instance,
      SettingsHelper mSettingsHelper) {
    instance.mSettingsHelper = mSettingsHelper;
  }
}
