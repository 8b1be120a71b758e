/*
 * Fills the injectable fields of a HomeActivity from eight Dagger providers. Either create factory
 * builds the injector. The javax overload wraps each javax.inject.Provider with
 * Providers.asDaggerProvider, so both paths end up storing the same kind of
 * dagger.internal.Provider fields. Each injectMembers call pulls one value from every provider and
 * assigns them in a fixed order. The five fields handled by BaseActivity_MembersInjector come
 * first, then the three HomeActivity fields set through this class's own static setters.
 */
package za.co.immedia.alchemy.ui.home;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds providers rather than resolved values, so the objects injected are decided by each
 * provider at injection time, not when the injector is built.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Each provider field is read only in injectMembers, where get() is called once per injected
   * activity.
   */
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<HomePresenter> homePresenterProvider;

  /**
   * Stores the eight providers unchanged. The parameter order must match the argument order used
   * by both create methods, because all eight are passed positionally.
   */
  public HomeActivity_MembersInjector(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<HomePresenter> homePresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.homePresenterProvider = homePresenterProvider;
  }

  /**
   * Factory for callers that already hold Dagger providers; it adds nothing beyond calling the
   * constructor.
   */
  public static MembersInjector<HomeActivity> create(
      Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      Provider<Gson> mGsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<ResourceHelper> resourceHelperProvider,
      Provider<GeneralHelper> generalHelperProvider,
      Provider<CompositeSubscription> compositeSubscriptionProvider,
      Provider<SettingsHelper> settingsHelperProvider,
      Provider<HomePresenter> homePresenterProvider) {
    return new HomeActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, compositeSubscriptionProvider, settingsHelperProvider, homePresenterProvider);
  }

  /**
   * Overload for javax.inject providers. Each one is adapted with Providers.asDaggerProvider
   * before construction, so the fields keep a single provider type.
   */
  public static MembersInjector<HomeActivity> create(
      javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider,
      javax.inject.Provider<Gson> mGsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<ResourceHelper> resourceHelperProvider,
      javax.inject.Provider<GeneralHelper> generalHelperProvider,
      javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider,
      javax.inject.Provider<SettingsHelper> settingsHelperProvider,
      javax.inject.Provider<HomePresenter> homePresenterProvider) {
    return new HomeActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(homePresenterProvider));
  }

  /**
   * Assigns all eight fields on the given activity, calling each provider's get() exactly once per
   * call.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // Fields owned by the base activity are filled through BaseActivity_MembersInjector's setters,
    // and before the fields specific to HomeActivity.
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    // The remaining three fields belong to HomeActivity itself and go through the static setters
    // below.
    injectCompositeSubscription(instance, compositeSubscriptionProvider.get());
    injectSettingsHelper(instance, settingsHelperProvider.get());
    injectHomePresenter(instance, homePresenterProvider.get());
  }

  /**
   * The static setters write the field directly, so the field must be reachable from this package.
   * Other code can also call them to inject a single field without the full injector.
   */
  public static void injectCompositeSubscription(HomeActivity instance,
      CompositeSubscription compositeSubscription) {
    instance.compositeSubscription = compositeSubscription;
  }

  public static void injectSettingsHelper(HomeActivity instance, SettingsHelper settingsHelper) {
    instance.settingsHelper = settingsHelper;
  }

  public static void injectHomePresenter(HomeActivity instance, HomePresenter homePresenter) {
    instance.homePresenter = homePresenter;
  }
}
