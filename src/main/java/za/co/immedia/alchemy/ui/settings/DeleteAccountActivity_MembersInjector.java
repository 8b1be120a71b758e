/*
 * Fills the injectable fields of an existing DeleteAccountActivity from seven stored providers.
 * The first five values go to fields of the shared base activity and are written through
 * BaseActivity_MembersInjector. The last two go to fields that DeleteAccountActivity declares
 * itself and are written by the static inject methods here. The providers are handed in once,
 * through the constructor or either create overload, and are read only when injectMembers runs.
 * Each injection therefore takes whatever the providers return at that moment, and nothing here
 * constructs the activity.
 */
package za.co.immedia.alchemy.ui.settings;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {
  /**
   * The seven provider fields are declared in the same order in which injectMembers reads them and
   * writes their values.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<DeleteAccountPresenter> mDeleteAccountPresenterProvider;

  public DeleteAccountActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider,
      Provider<DeleteAccountPresenter> mDeleteAccountPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.mDeleteAccountPresenterProvider = mDeleteAccountPresenterProvider;
  }

  public static MembersInjector<DeleteAccountActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider,
      Provider<DeleteAccountPresenter> mDeleteAccountPresenterProvider) {
    // Passes the providers unchanged and in the constructor's parameter order, so the two lists
    // must stay aligned when a dependency is added or removed.
    return new DeleteAccountActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, userAccountInteractorProvider, mDeleteAccountPresenterProvider);
  }

  public static MembersInjector<DeleteAccountActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider,
      javax.inject.Provider<DeleteAccountPresenter> mDeleteAccountPresenterProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider before it reaches the
    // constructor, so the result behaves the same as the other overload.
    return new DeleteAccountActivity_MembersInjector(Providers.<TenantConfigurationHelper>asDaggerProvider(mTenantConfigurationHelperProvider), Providers.<Gson>asDaggerProvider(mGsonProvider), Providers.<DialogHelper>asDaggerProvider(dialogHelperProvider), Providers.<ResourceHelper>asDaggerProvider(resourceHelperProvider), Providers.<GeneralHelper>asDaggerProvider(generalHelperProvider), Providers.<UserAccountInteractor>asDaggerProvider(userAccountInteractorProvider), Providers.<DeleteAccountPresenter>asDaggerProvider(mDeleteAccountPresenterProvider));
  }

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    // Base-activity fields are written first, then the two fields of DeleteAccountActivity. Each
    // get happens just before its field is set, so an exception from any step leaves every later
    // field unset.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectUserAccountInteractor(instance, userAccountInteractorProvider.get());
    injectMDeleteAccountPresenter(instance, mDeleteAccountPresenterProvider.get());
  }

  public static void injectUserAccountInteractor(DeleteAccountActivity instance,
      UserAccountInteractor userAccountInteractor) {
    // Assigns the field directly rather than through a setter, so userAccountInteractor must stay
    // visible to this package; making it private or renaming it stops this class from compiling. A
    // null instance throws NullPointerException here.
    instance.userAccountInteractor = userAccountInteractor;
  }

  public static void injectMDeleteAccountPresenter(DeleteAccountActivity instance,
      DeleteAccountPresenter mDeleteAccountPresenter) {
    // The same direct write for the presenter: the value is stored exactly as given, including
    // null, with no check.
    instance.mDeleteAccountPresenter = mDeleteAccountPresenter;
  }
}
