package za.co.immedia.alchemy.ui.reports;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.adapters.PatientHistoryAdapter;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class PatientReportHistoryActivity_MembersInjector implements MembersInjector<PatientReportHistoryActivity> {
  private final Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<GeneralHelper> generalHelperProvider;

  private final Provider<PatientHistoryAdapter> mPatientHistoryAdapterProvider;

  private final Provider<ReportsHistoryPresenter> mReportsHistoryPresenterProvider;

  public PatientReportHistoryActivity_MembersInjector(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<PatientHistoryAdapter> mPatientHistoryAdapterProvider, Provider<ReportsHistoryPresenter> mReportsHistoryPresenterProvider) {
    this.mTenantConfigurationHelperProvider = mTenantConfigurationHelperProvider;
    this.mGsonProvider = mGsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.generalHelperProvider = generalHelperProvider;
    this.mPatientHistoryAdapterProvider = mPatientHistoryAdapterProvider;
    this.mReportsHistoryPresenterProvider = mReportsHistoryPresenterProvider;
  }

  public static MembersInjector<PatientReportHistoryActivity> create(Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, Provider<Gson> mGsonProvider, Provider<DialogHelper> dialogHelperProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<GeneralHelper> generalHelperProvider, Provider<PatientHistoryAdapter> mPatientHistoryAdapterProvider, Provider<ReportsHistoryPresenter> mReportsHistoryPresenterProvider) {
    return new PatientReportHistoryActivity_MembersInjector(mTenantConfigurationHelperProvider, mGsonProvider, dialogHelperProvider, resourceHelperProvider, generalHelperProvider, mPatientHistoryAdapterProvider, mReportsHistoryPresenterProvider);
  }

  public static MembersInjector<PatientReportHistoryActivity> create(javax.inject.Provider<TenantConfigurationHelper> mTenantConfigurationHelperProvider, javax.inject.Provider<Gson> mGsonProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider, javax.inject.Provider<GeneralHelper> generalHelperProvider, javax.inject.Provider<PatientHistoryAdapter> mPatientHistoryAdapterProvider, javax.inject.Provider<ReportsHistoryPresenter> mReportsHistoryPresenterProvider) {
    return new PatientReportHistoryActivity_MembersInjector(Providers.asDaggerProvider(mTenantConfigurationHelperProvider), Providers.asDaggerProvider(mGsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(generalHelperProvider), Providers.asDaggerProvider(mPatientHistoryAdapterProvider), Providers.asDaggerProvider(mReportsHistoryPresenterProvider));
  }

  @Override
  public void injectMembers(PatientReportHistoryActivity instance) {
    BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, mTenantConfigurationHelperProvider.get());
    BaseActivity_MembersInjector.injectMGson(instance, mGsonProvider.get());
    BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelperProvider.get());
    BaseActivity_MembersInjector.injectGeneralHelper(instance, generalHelperProvider.get());
    PatientReportHistoryActivity_MembersInjector.injectMPatientHistoryAdapter(instance, mPatientHistoryAdapterProvider.get());
    PatientReportHistoryActivity_MembersInjector.injectMReportsHistoryPresenter(instance, mReportsHistoryPresenterProvider.get());
  }

  @InjectedFieldSignature("za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity.mPatientHistoryAdapter")
  public static void injectMPatientHistoryAdapter(PatientReportHistoryActivity instance, PatientHistoryAdapter mPatientHistoryAdapter) {
    instance.mPatientHistoryAdapter = mPatientHistoryAdapter;
  }

  @InjectedFieldSignature("za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity.mReportsHistoryPresenter")
  public static void injectMReportsHistoryPresenter(PatientReportHistoryActivity instance, ReportsHistoryPresenter mReportsHistoryPresenter) {
    instance.mReportsHistoryPresenter = mReportsHistoryPresenter;
  }
}
