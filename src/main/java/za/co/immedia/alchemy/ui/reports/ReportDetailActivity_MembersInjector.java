package za.co.immedia.alchemy.ui.reports;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class ReportDetailActivity_MembersInjector implements MembersInjector<ReportDetailActivity> {
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<ReportDetailPresenter> mReportDetailPresenterProvider;

  public ReportDetailActivity_MembersInjector(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<ReportDetailPresenter> mReportDetailPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mReportDetailPresenterProvider = mReportDetailPresenterProvider;
  }

  public static MembersInjector<ReportDetailActivity> create(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<ReportDetailPresenter> mReportDetailPresenterProvider) {
    return new ReportDetailActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mReportDetailPresenterProvider);
  }

  public static MembersInjector<ReportDetailActivity> create(javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider, javax.inject.Provider<GeneralHelper> generalHelperProvider, javax.inject.Provider<ReportDetailPresenter> mReportDetailPresenterProvider) {
    return new ReportDetailActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mReportDetailPresenterProvider));
  }

  @Override
  public void injectMembers(ReportDetailActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    ReportDetailActivity_MembersInjector.injectMReportDetailPresenter(instance, mReportDetailPresenterProvider.get());
  }

  @InjectedFieldSignature("za.co.immedia.alchemy.ui.reports.ReportDetailActivity.mReportDetailPresenter")
  public static void injectMReportDetailPresenter(ReportDetailActivity instance, ReportDetailPresenter mReportDetailPresenter) {
    instance.mReportDetailPresenter = mReportDetailPresenter;
  }
}
