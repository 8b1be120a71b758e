/*
 * Fills a ReportListingFragment's injected fields from eight providers: six base-fragment
 * dependencies are set through BaseFragment_MembersInjector, then the screen's own reports adapter
 * and presenter are set directly. The two create factories build the injector, one from Dagger
 * providers and one that first wraps javax.inject providers with Providers.asDaggerProvider.
 * injectMembers calls get() on each provider at injection time, so each fragment receives whatever
 * instance its provider yields at that moment, with the base fields set before the screen's own.
 */
package za.co.immedia.alchemy.ui.reports;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.adapters.ReportsAdapter;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

/**
 * Stops tools from flagging qualifier or scope annotations on the inject methods below.
 */
@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class ReportListingFragment_MembersInjector implements MembersInjector<ReportListingFragment> {
  /**
   * Each field holds a provider, not a value; get() is called only inside injectMembers.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ReportsAdapter> mReportsAdapterProvider;

  private final Provider<ReportsPresenter> mReportsPresenterProvider;

  /**
   * Takes the eight providers in the same order as both create methods pass them. None is checked
   * for null here, so a null provider fails only later, when injectMembers calls get() on it.
   */
  public ReportListingFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider, Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ReportsAdapter> mReportsAdapterProvider, Provider<ReportsPresenter> mReportsPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mReportsAdapterProvider = mReportsAdapterProvider;
    this.mReportsPresenterProvider = mReportsPresenterProvider;
  }

  /**
   * Factory for callers that already hold Dagger providers; it only forwards them to the
   * constructor.
   */
  public static MembersInjector<ReportListingFragment> create(Provider<ResourceHelper> mResourceHelperProvider, Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider, Provider<ImageLoader> imageLoaderProvider, Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ReportsAdapter> mReportsAdapterProvider, Provider<ReportsPresenter> mReportsPresenterProvider) {
    return new ReportListingFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mReportsAdapterProvider, mReportsPresenterProvider);
  }

  /**
   * Overload for javax.inject providers: each one is adapted with Providers.asDaggerProvider
   * before reaching the constructor, so both factories build the same kind of injector.
   */
  public static MembersInjector<ReportListingFragment> create(javax.inject.Provider<ResourceHelper> mResourceHelperProvider, javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider, javax.inject.Provider<ImageLoader> imageLoaderProvider, javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<ReportsAdapter> mReportsAdapterProvider, javax.inject.Provider<ReportsPresenter> mReportsPresenterProvider) {
    return new ReportListingFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mReportsAdapterProvider), Providers.asDaggerProvider(mReportsPresenterProvider));
  }

  /**
   * Runs once for each fragment instance. The first six calls set fields declared on the base
   * fragment through that injector's static setters; the last two set this screen's adapter and
   * presenter.
   */
  @Override
  public void injectMembers(ReportListingFragment instance) {
    // Whether get() returns a fresh or a shared instance depends on the provider's binding; this
    // injector caches nothing between calls.
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    ReportListingFragment_MembersInjector.injectMReportsAdapter(instance, mReportsAdapterProvider.get());
    ReportListingFragment_MembersInjector.injectMReportsPresenter(instance, mReportsPresenterProvider.get());
  }

  /**
   * A static setter that assigns the field directly, so the field must be visible from this
   * package. The annotation names the exact field it fills.
   */
  @InjectedFieldSignature("za.co.immedia.alchemy.ui.reports.ReportListingFragment.mReportsAdapter")
  public static void injectMReportsAdapter(ReportListingFragment instance, ReportsAdapter mReportsAdapter) {
    instance.mReportsAdapter = mReportsAdapter;
  }

  /**
   * Works like injectMReportsAdapter, for the presenter; passing null simply leaves the field
   * null.
   */
  @InjectedFieldSignature("za.co.immedia.alchemy.ui.reports.ReportListingFragment.mReportsPresenter")
  public static void injectMReportsPresenter(ReportListingFragment instance, ReportsPresenter mReportsPresenter) {
    instance.mReportsPresenter = mReportsPresenter;
  }
}
