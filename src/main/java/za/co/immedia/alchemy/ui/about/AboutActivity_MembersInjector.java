/*
 * Fills the injected fields of an AboutActivity from six providers. The five fields declared in
 * BaseActivity are set through the static inject methods of BaseActivity_MembersInjector, which
 * sits in the same package as those protected fields; only the presenter is assigned here. Each
 * injectMembers call asks every provider for a value once, so whether instances are shared depends
 * on how each provider is scoped.
 */
package za.co.immedia.alchemy.ui.about;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  /**
   * One provider per injected field, in the same order as the constructor parameters and the calls
   * in injectMembers.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<AboutPresenter> mAboutPresenterProvider;

  public AboutActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<AboutPresenter> mAboutPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mAboutPresenterProvider = mAboutPresenterProvider;
  }

  /**
   * Takes Dagger's own provider type and stores the providers unchanged.
   */
  public static MembersInjector<AboutActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<AboutPresenter> mAboutPresenterProvider) {
    return new AboutActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mAboutPresenterProvider);
  }

  /**
   * Accepts javax.inject providers and wraps each with Providers.asDaggerProvider so the instance
   * stores a single provider type; arguments must keep the constructor's order.
   */
  public static MembersInjector<AboutActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<AboutPresenter> mAboutPresenterProvider) {
    return new AboutActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mAboutPresenterProvider));
  }

  /**
   * Inherited fields are set before the presenter, and each provider is asked once per call, so
   * injecting the same activity twice overwrites every field with fresh values.
   */
  @Override
  public void injectMembers(AboutActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    injectMAboutPresenter(instance, mAboutPresenterProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why mAboutPresenter in AboutActivity
   * cannot become private without this assignment failing to compile.
   */
  public static void injectMAboutPresenter(AboutActivity instance,
      AboutPresenter mAboutPresenter) {
    instance.mAboutPresenter = mAboutPresenter;
  }
}
