/*
 * Injects an existing DeleteAccountOTPActivity with six values taken from stored providers. Five
 * of them fill base-activity fields through BaseActivity_MembersInjector, and one fills a
 * UserAccountInteractor field that the activity declares itself. The providers are captured at
 * construction, from either create overload, and are read only when injectMembers is called, so
 * each call uses whatever they yield then. The fields are written in a fixed order, with base
 * fields first.
 */
package za.co.immedia.alchemy.ui.settings;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class DeleteAccountOTPActivity_MembersInjector implements MembersInjector<DeleteAccountOTPActivity> {
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  /**
   * The only provider whose value lands on a field of DeleteAccountOTPActivity itself; the other
   * five feed base-activity fields.
   */
  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public DeleteAccountOTPActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  public static MembersInjector<DeleteAccountOTPActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    // Forwards the providers unchanged, in the constructor's parameter order.
    return new DeleteAccountOTPActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, userAccountInteractorProvider);
  }

  public static MembersInjector<DeleteAccountOTPActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    // Wraps each javax.inject provider with Providers.asDaggerProvider so both create overloads
    // end in the same constructor.
    return new DeleteAccountOTPActivity_MembersInjector(Providers.<TenantConfigurationHelper>asDaggerProvider(mTenantConfigurationHelperProvider), Providers.<Gson>asDaggerProvider(mGsonProvider), Providers.<DialogHelper>asDaggerProvider(dialogHelperProvider), Providers.<ResourceHelper>asDaggerProvider(resourceHelperProvider), Providers.<GeneralHelper>asDaggerProvider(generalHelperProvider), Providers.<UserAccountInteractor>asDaggerProvider(userAccountInteractorProvider));
  }

  @Override
  public void injectMembers(DeleteAccountOTPActivity instance) {
    // Writes the five base fields first and the activity's own field last. A provider or injector
    // that throws partway stops the sequence, so the remaining fields are left unset.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectUserAccountInteractor(instance, userAccountInteractorProvider.get());
  }

  public static void injectUserAccountInteractor(DeleteAccountOTPActivity instance,
      UserAccountInteractor userAccountInteractor) {
    // Direct field assignment: userAccountInteractor must stay reachable from this package, and a
    // null instance throws NullPointerException before anything is stored.
    instance.userAccountInteractor = userAccountInteractor;
  }
}
