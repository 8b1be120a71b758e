/*
 * Wires the dependencies for the report listing, report detail and patient report history screens
 * from two modules. A Builder collects the modules and a parent component, checks that each was
 * set, and constructs the inner implementation. Its constructor stores the modules and runs
 * initialize, which chains Provider objects for the global-labs gateway, network manager and
 * interactor, plus the Firebase instance id and SMS retriever client. Private helpers build
 * everything else by calling module provide methods directly and nesting helper calls for their
 * arguments. The inject methods fill base-class fields first, then the screen's adapter and
 * presenter; nothing here caches a built instance.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportDetailPresenterFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportsAdapterFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportsPresenterFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideReportsPresenterImplFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyStaticGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyTokenGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideApplicationContextFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideCompositeSubscriptionFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideDialogHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseInstanceIdFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGeneralHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGsonFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideImageLoaderFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.interactors.interfaces.GlobalLabsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.GlobalLabsNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.GlobalLabsAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.GlobalLabsGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity;
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity_MembersInjector;
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity;
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity_MembersInjector;
import za.co.immedia.alchemy.ui.reports.ReportDetailPresenterImpl;
import za.co.immedia.alchemy.ui.reports.ReportListingFragment;
import za.co.immedia.alchemy.ui.reports.ReportListingFragment_MembersInjector;
import za.co.immedia.alchemy.ui.reports.ReportsHistoryPresenterImpl;
import za.co.immedia.alchemy.ui.reports.ReportsPresenterImpl;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportDetailPresenter;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsHistoryPresenter;
import za.co.immedia.alchemy.ui.reports.interfaces.ReportsPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds no state of its own; all wiring lives in the nested implementation, which callers reach
 * only through builder().
 */
public final class DaggerAlchemyGloballabsComponent {

  /**
   * Private so the component can only be obtained through builder().
   */
  private DaggerAlchemyGloballabsComponent() {
  }

  /**
   * Each call returns a fresh, empty Builder, so separate builds never share modules or providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Implements the component interface; callers see it only as AlchemyGloballabsComponent, through
   * Builder.build().
   */
  private static final class AlchemyGloballabsComponentImpl implements AlchemyGloballabsComponent {
    private final AlchemyGloballabsComponentImpl alchemyGloballabsComponentImpl = this;

    /**
     * The Provider fields below are set once in initialize and then only read; they stay null
     * until the constructor has run initialize.
     */
    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<GlobalLabsGateway> providesGlobalLabsGatewayProvider;

    /**
     * Filled from the global-labs module's factory, so despite its name it yields a
     * GlobalLabsAuthorizedGateway, not the AlchemyAuthorizedGateway built by
     * alchemyAuthorizedGateway().
     */
    private Provider<GlobalLabsAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<GlobalLabsNetworkManager> providesGlobalLabsNetworkManagerProvider;

    /**
     * Passed as a Provider rather than an instance into the three presenter implementations, so
     * each presenter decides when, and how often, to obtain an interactor.
     */
    private Provider<GlobalLabsInteractor> providesGlobalLabsInteractorProvider;

    /**
     * This Provider and the SMS retriever one are handed unresolved to firebaseNetworkManager(),
     * which defers the module calls for both.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    /**
     * Kept so the helper methods can call provide methods directly, without going through a
     * Provider.
     */
    private final AlchemyModule alchemyModule;

    private final AlchemyGloballabsModule alchemyGloballabsModule;

    /**
     * The modules must be stored before initialize runs, because initialize and every helper read
     * them.
     */
    private AlchemyGloballabsComponentImpl(AlchemyGloballabsModule alchemyGloballabsModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.alchemyGloballabsModule = alchemyGloballabsModuleParam;
      initialize(alchemyGloballabsModuleParam, alchemyModuleParam, alchemyComponentParam);

    }

    /**
     * Builds a new ResourceHelper on each call, first asking the module for the application
     * context and passing it in.
     */
    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The URL helper is built first and handed to the module's tenant configuration method; both
     * are requested anew each time.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Needs both the application context and a freshly built TenantConfigurationHelper, so every
     * call also runs tenantConfigurationHelper().
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Builds a SettingsHelper through settingsHelper() and passes it with the context; the result
     * is separate from the SettingsHelper Provider used on the global-labs path.
     */
    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Builds four gateways in order (plain, token, authorized, static) before the network manager,
     * so one call here fans out into several module calls, including a tenant configuration and a
     * settings helper.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the two Providers themselves, not their values, so the Firebase instance id and SMS
     * retriever client are only built if the network manager asks for them.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * The heaviest helper: it builds a full NetworkManager, a SettingsHelper and a
     * FirebaseNetworkManager each time it runs.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The presenter gets the interactor Provider plus a UserAccountInteractor built on the spot,
     * so every presenter holds its own account interactor graph.
     */
    private ReportsPresenterImpl reportsPresenterImpl() {
      return AlchemyGloballabsModule_ProvideReportsPresenterImplFactory.provideReportsPresenterImpl(alchemyGloballabsModule, providesGlobalLabsInteractorProvider, userAccountInteractor());
    }

    /**
     * Wraps the implementation through the module, which returns it typed as the ReportsPresenter
     * interface that the fragment field expects.
     */
    private ReportsPresenter reportsPresenter() {
      return AlchemyGloballabsModule_ProvideReportsPresenterFactory.provideReportsPresenter(alchemyGloballabsModule, reportsPresenterImpl());
    }

    /**
     * Follows the same pattern as reportsPresenterImpl(), with the detail presenter's module
     * method.
     */
    private ReportDetailPresenterImpl reportDetailPresenterImpl() {
      return AlchemyGloballabsModule_ProvideReportDetailPresenterImplFactory.provideReportDetailPresenterImpl(alchemyGloballabsModule, providesGlobalLabsInteractorProvider, userAccountInteractor());
    }

    private ReportDetailPresenter reportDetailPresenter() {
      return AlchemyGloballabsModule_ProvideReportDetailPresenterFactory.provideReportDetailPresenter(alchemyGloballabsModule, reportDetailPresenterImpl());
    }

    /**
     * Follows the same pattern as the other presenter implementations, for the history presenter.
     */
    private ReportsHistoryPresenterImpl reportsHistoryPresenterImpl() {
      return AlchemyGloballabsModule_ProvideReportsHistoryPresenterImplFactory.provideReportsHistoryPresenterImpl(alchemyGloballabsModule, providesGlobalLabsInteractorProvider, userAccountInteractor());
    }

    private ReportsHistoryPresenter reportsHistoryPresenter() {
      return AlchemyGloballabsModule_ProvideReportHistoryPresenterFactory.provideReportHistoryPresenter(alchemyGloballabsModule, reportsHistoryPresenterImpl());
    }

    /**
     * The order of assignments matters: each factory's create receives Providers assigned on
     * earlier lines, and a null Provider would be captured if the order changed.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AlchemyGloballabsModule alchemyGloballabsModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      // These two Providers have no dependencies beyond the module, so they can be created first.
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      // The application context Provider is assigned inside this argument list, so it exists
      // before the gateway factory captures it and before later lines reuse the field.
      this.providesGlobalLabsGatewayProvider = AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory.create(alchemyGloballabsModuleParam, this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam));
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider = AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyGloballabsModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      // Combines the gateway and authorized gateway Providers; each get() on the resulting
      // Provider resolves both chains again.
      this.providesGlobalLabsNetworkManagerProvider = AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory.create(alchemyGloballabsModuleParam, providesGlobalLabsGatewayProvider, provideAlchemyAuthorizedGatewayProvider);
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      // Assigned last because it captures the network manager Provider and the subscription
      // Provider from the lines above.
      this.providesGlobalLabsInteractorProvider = AlchemyGloballabsModule_ProvidesGlobalLabsInteractorFactory.create(alchemyGloballabsModuleParam, providesGlobalLabsNetworkManagerProvider, provideCompositeSubscriptionProvider);
    }

    /**
     * Each inject overload delegates to a private method that returns the same instance it was
     * given, with its fields filled.
     */
    @Override
    public void inject(ReportListingFragment reportListingFragment) {
      injectReportListingFragment(reportListingFragment);
    }

    @Override
    public void inject(ReportDetailActivity reportDetailActivity) {
      injectReportDetailActivity(reportDetailActivity);
    }

    @Override
    public void inject(PatientReportHistoryActivity patientReportHistoryActivity) {
      injectPatientReportHistoryActivity(patientReportHistoryActivity);
    }

    /**
     * Fields declared on the base fragment are filled before the listing-specific ones, so the
     * adapter and presenter are set last.
     */
    private ReportListingFragment injectReportListingFragment(
        ReportListingFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      // Builds a separate UserAccountInteractor from the one built again inside reportsPresenter()
      // below; the fragment and its presenter do not share it.
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // The adapter comes straight from the global-labs module with no arguments, so it is
      // requested anew on each injection.
      ReportListingFragment_MembersInjector.injectMReportsAdapter(instance, AlchemyGloballabsModule_ProvideReportsAdapterFactory.provideReportsAdapter(alchemyGloballabsModule));
      ReportListingFragment_MembersInjector.injectMReportsPresenter(instance, reportsPresenter());
      return instance;
    }

    /**
     * Base activity fields are set before the detail presenter; the general helper is requested
     * here and again inside dialogHelper(), so the two uses get separate module calls.
     */
    private ReportDetailActivity injectReportDetailActivity(
        ReportDetailActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // Building the detail presenter also builds a full UserAccountInteractor graph, so this line
      // does most of the work in the method.
      ReportDetailActivity_MembersInjector.injectMReportDetailPresenter(instance, reportDetailPresenter());
      return instance;
    }

    /**
     * Same base-activity steps as the detail activity, followed by the history adapter and
     * presenter.
     */
    private PatientReportHistoryActivity injectPatientReportHistoryActivity(
        PatientReportHistoryActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // The patient history adapter is built by the module without arguments, so each injection
      // asks for a new one.
      PatientReportHistoryActivity_MembersInjector.injectMPatientHistoryAdapter(instance, AlchemyGloballabsModule_ProvidesPatientHistoryAdapterFactory.providesPatientHistoryAdapter(alchemyGloballabsModule));
      PatientReportHistoryActivity_MembersInjector.injectMReportsHistoryPresenter(instance, reportsHistoryPresenter());
      return instance;
    }
  }

  /**
   * All three setters must be called before build(); one left unset makes build() fail with an
   * exception naming that type.
   */
  public static final class Builder {
    private AlchemyGloballabsModule alchemyGloballabsModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    /**
     * A null argument fails at once with a NullPointerException; calling the setter again replaces
     * the earlier module.
     */
    public Builder alchemyGloballabsModule(AlchemyGloballabsModule alchemyGloballabsModule) {
      this.alchemyGloballabsModule = Preconditions.checkNotNull(alchemyGloballabsModule);
      return this;
    }

    /**
     * Same null check and replace-on-repeat rule as the other setters.
     */
    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    /**
     * The parent component is required by build() even though it only reaches the implementation
     * as a constructor argument.
     */
    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * Checks run in the order global-labs module, base module, parent component, so only the first
     * missing one is reported.
     */
    public AlchemyGloballabsComponent build() {
      Preconditions.checkBuilderRequirement(alchemyGloballabsModule, AlchemyGloballabsModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      // Every build() creates a new implementation and runs initialize again, so two components
      // from one Builder share only the module objects.
      return new AlchemyGloballabsComponentImpl(alchemyGloballabsModule, alchemyModule, alchemyComponent);
    }
  }
}
