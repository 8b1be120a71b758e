/*
 * Fills a ReportedMembersActivity's injected fields, including those of its superclass. It keeps
 * six providers: five feed the BaseActivity fields through BaseActivity_MembersInjector's static
 * setters, and one feeds the activity's own cmPresenter. injectMembers asks each provider for a
 * value and writes the superclass fields before the subclass field. Both create overloads build
 * the same injector; the javax.inject one first wraps each provider with
 * Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class ReportedMembersActivity_MembersInjector implements MembersInjector<ReportedMembersActivity> {
  /**
   * There is one provider per injected field, named after the field it feeds, and none is asked
   * for a value until injectMembers runs.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<CMPresenter> cmPresenterProvider;

  public ReportedMembersActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CMPresenter> cmPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.cmPresenterProvider = cmPresenterProvider;
  }

  /**
   * This static factory takes the arguments in the constructor's order, and that order must match
   * for each provider to reach its own field.
   */
  public static MembersInjector<ReportedMembersActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CMPresenter> cmPresenterProvider) {
    return new ReportedMembersActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, cmPresenterProvider);
  }

  /**
   * Accepts plain javax.inject providers and adapts each one to Dagger's Provider type, keeping
   * the same order.
   */
  public static MembersInjector<ReportedMembersActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<CMPresenter> cmPresenterProvider) {
    return new ReportedMembersActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(cmPresenterProvider));
  }

  @Override
  public void injectMembers(ReportedMembersActivity instance) {
    // The five BaseActivity fields are set first, each from a fresh get call, so whether instances
    // are shared depends on each binding's scope.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    // The subclass field comes last, after the superclass fields are in place.
    injectCmPresenter(instance, cmPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, so the component or a test can set the presenter
   * without running the full injector.
   */
  public static void injectCmPresenter(ReportedMembersActivity instance,
      CMPresenter cmPresenter) {
    instance.cmPresenter = cmPresenter;
  }
}
