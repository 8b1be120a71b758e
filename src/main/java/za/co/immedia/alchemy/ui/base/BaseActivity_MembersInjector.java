/*
 * Fills the five injected fields of a BaseActivity from providers. Its static inject methods are
 * in the same package as those protected fields, so injectors for subclasses in other packages,
 * such as AboutActivity_MembersInjector, call them to set inherited fields. injectMembers asks
 * each provider once per call and assigns the values in a fixed order.
 */
package za.co.immedia.alchemy.ui.base;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Providers are stored as given, and nothing is resolved until injectMembers runs.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  public BaseActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
  }

  /**
   * Takes Dagger's own provider type and stores the providers unchanged.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider) {
    return new BaseActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider);
  }

  /**
   * Overload for javax.inject providers; each is adapted with Providers.asDaggerProvider before
   * being stored.
   */
  public static MembersInjector<BaseActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider) {
    return new BaseActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider));
  }

  /**
   * Every field is overwritten, so injecting the same instance again replaces earlier values.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    injectMGson(instance, mGsonProvider.get());
    injectDialogHelper(instance, dialogHelperProvider.get());
    injectResourceHelper(instance, resourceHelperProvider.get());
    injectGeneralHelper(instance, generalHelperProvider.get());
  }

  /**
   * Public and static so that subclass injectors in other packages can set this protected field,
   * which they could not assign themselves.
   */
  public static void injectMTenantConfigurationHelper(BaseActivity instance,
      TenantConfigurationHelper mTenantConfigurationHelper) {
    instance.mTenantConfigurationHelper = mTenantConfigurationHelper;
  }

  public static void injectMGson(BaseActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectDialogHelper(BaseActivity instance, DialogHelper dialogHelper) {
    instance.dialogHelper = dialogHelper;
  }

  public static void injectResourceHelper(BaseActivity instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }

  public static void injectGeneralHelper(BaseActivity instance, GeneralHelper generalHelper) {
    instance.generalHelper = generalHelper;
  }
}
