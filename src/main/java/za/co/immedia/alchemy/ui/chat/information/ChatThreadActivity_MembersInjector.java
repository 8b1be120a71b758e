/*
 * Injects eight dependencies into a ChatThreadActivity. The factories only store providers.
 * injectMembers later pulls one value from each, hands the first five to
 * BaseActivity_MembersInjector's static setters and writes the last three into the activity's own
 * fields through the static methods at the end. Each of those methods can set its field alone,
 * without an injector.
 */
package za.co.immedia.alchemy.ui.chat.information;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;

import static dagger.internal.Providers.asDaggerProvider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class ChatThreadActivity_MembersInjector implements MembersInjector<ChatThreadActivity> {
  /**
   * The five base-activity providers come first in both constructor and injection order; the last
   * three serve ChatThreadActivity's own fields.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;

  /**
   * Supplies a ChatThreadPresenter, which injectMChatPresenter stores in the activity's
   * mChatPresenter field.
   */
  private final Provider<ChatThreadPresenter> mChatPresenterProvider;

  private final Provider<FileHelper> fileHelperProvider;

  /**
   * Only stores references; no get happens until injectMembers, and a null provider fails there
   * rather than here.
   */
  public ChatThreadActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ChatThreadPresenter> mChatPresenterProvider,
      Provider<FileHelper> fileHelperProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mCompositeSubscriptionProvider = mCompositeSubscriptionProvider;
    this.mChatPresenterProvider = mChatPresenterProvider;
    this.fileHelperProvider = fileHelperProvider;
  }

  /**
   * Hands the providers to the constructor by position; the eight distinct type arguments make a
   * swapped pair a compile error.
   */
  public static MembersInjector<ChatThreadActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ChatThreadPresenter> mChatPresenterProvider,
      Provider<FileHelper> fileHelperProvider) {
    return new ChatThreadActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mCompositeSubscriptionProvider, mChatPresenterProvider, fileHelperProvider);
  }

  /**
   * Each javax.inject.Provider is wrapped by asDaggerProvider once, and the wrapper is reused for
   * every later injection.
   */
  public static MembersInjector<ChatThreadActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      javax.inject.Provider<ChatThreadPresenter> mChatPresenterProvider,
      javax.inject.Provider<FileHelper> fileHelperProvider) {
    return new ChatThreadActivity_MembersInjector(asDaggerProvider(mTenantConfigurationHelperProvider), asDaggerProvider(mGsonProvider), asDaggerProvider(dialogHelperProvider), asDaggerProvider(resourceHelperProvider), asDaggerProvider(generalHelperProvider), asDaggerProvider(mCompositeSubscriptionProvider), asDaggerProvider(mChatPresenterProvider), asDaggerProvider(fileHelperProvider));
  }

  /**
   * Five base-activity assignments run before the three activity-specific ones; if a get throws
   * partway, the fields already set stay set.
   */
  @Override
  public void injectMembers(ChatThreadActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    // From here the activity's own fields are set, through the static methods below.
    injectMCompositeSubscription(instance, mCompositeSubscriptionProvider.get());
    injectMChatPresenter(instance, mChatPresenterProvider.get());
    injectFileHelper(instance, fileHelperProvider.get());
  }

  public static void injectMCompositeSubscription(ChatThreadActivity instance,
      CompositeSubscription mCompositeSubscription) {
    instance.mCompositeSubscription = mCompositeSubscription;
  }

  /**
   * Writes the field directly, so mChatPresenter must be reachable from this package; a null
   * argument is stored unchanged.
   */
  public static void injectMChatPresenter(ChatThreadActivity instance,
      ChatThreadPresenter mChatPresenter) {
    instance.mChatPresenter = mChatPresenter;
  }

  /**
   * Last step of injectMembers; afterwards all eight fields have been assigned from their
   * providers.
   */
  public static void injectFileHelper(ChatThreadActivity instance, FileHelper fileHelper) {
    instance.fileHelper = fileHelper;
  }
}
