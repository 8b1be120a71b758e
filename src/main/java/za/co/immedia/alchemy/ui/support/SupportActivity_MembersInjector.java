/*
 * Fills the injectable fields of a SupportActivity from seven held providers. Dagger obtains the
 * injector through either create overload and then calls injectMembers on an activity instance.
 * Five values go into fields that belong to the base activity, through
 * BaseActivity_MembersInjector's static setters. The presenter and the user account interactor are
 * then assigned directly. Each injectMembers call asks every provider for a value through get(),
 * so whether activities share an object is decided by the providers, not here.
 */
package za.co.immedia.alchemy.ui.support;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class SupportActivity_MembersInjector implements MembersInjector<SupportActivity> {
  /**
   * Providers are stored instead of values, so nothing is resolved when the injector is built;
   * each injectMembers call resolves them.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<SupportPresenter> mSupportPresenterProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public SupportActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<SupportPresenter> mSupportPresenterProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mSupportPresenterProvider = mSupportPresenterProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  /**
   * Wraps nothing; the Dagger providers are passed straight through to the constructor in the same
   * order.
   */
  public static MembersInjector<SupportActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<SupportPresenter> mSupportPresenterProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new SupportActivity_MembersInjector(
        mTenantConfigurationHelperProvider,
        mGsonProvider,
        dialogHelperProvider,
        resourceHelperProvider,
        generalHelperProvider,
        mSupportPresenterProvider,
        userAccountInteractorProvider);
  }

  /**
   * Overload for callers holding standard javax.inject providers; Providers.asDaggerProvider
   * adapts each one so the injector only ever stores Dagger Provider instances.
   */
  public static MembersInjector<SupportActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<SupportPresenter> mSupportPresenterProvider,
      javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new SupportActivity_MembersInjector(
        Providers.asDaggerProvider(mTenantConfigurationHelperProvider),
        Providers.asDaggerProvider(mGsonProvider),
        Providers.asDaggerProvider(dialogHelperProvider),
        Providers.asDaggerProvider(resourceHelperProvider),
        Providers.asDaggerProvider(generalHelperProvider),
        Providers.asDaggerProvider(mSupportPresenterProvider),
        Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  /**
   * Base-activity fields are filled first through that class's own static setters, so the
   * assignment logic for them lives in one place; the two SupportActivity fields follow.
   */
  @Override
  public void injectMembers(SupportActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectMSupportPresenter(instance, mSupportPresenterProvider.get());
    injectUserAccountInteractor(instance, userAccountInteractorProvider.get());
  }

  /**
   * Static so other code can set this one field without building an injector; it writes the field
   * directly, so the field cannot be private while this class sits in the same package.
   */
  public static void injectMSupportPresenter(SupportActivity instance,
      SupportPresenter mSupportPresenter) {
    instance.mSupportPresenter = mSupportPresenter;
  }

  /**
   * Same direct-assignment pattern as injectMSupportPresenter, for the interactor field.
   */
  public static void injectUserAccountInteractor(SupportActivity instance,
      UserAccountInteractor userAccountInteractor) {
    instance.userAccountInteractor = userAccountInteractor;
  }
}
