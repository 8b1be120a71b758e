/*
 * Sets up a content-moderation dependency graph and uses it to fill the injectable fields of four
 * screens: a report-content dialog and the blocked-members, my-devices and reported-members
 * activities. A Builder collects two modules and a parent component, and build() refuses to go on
 * until all three are set. The component instance stores the two modules and creates two Provider
 * objects once, in initialize(). Every other dependency is built on demand by private methods that
 * call the modules' static provide factories. Each inject method hands the finished objects to the
 * screen's members injector.
 */
package za.co.immedia.alchemy.di.interfaces;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyStaticGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideAlchemyTokenGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideApplicationContextFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideDialogHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseInstanceIdFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGeneralHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGsonFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.ContentModerationModule;
import za.co.immedia.alchemy.di.ContentModerationModule_ProvidesCMInteractorFactory;
import za.co.immedia.alchemy.di.ContentModerationModule_ProvidesCMPresenterFactory;
import za.co.immedia.alchemy.di.ContentModerationModule_ProvidesCMViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.contentmoderation.BlockedMembersActivity;
import za.co.immedia.alchemy.ui.contentmoderation.BlockedMembersActivity_MembersInjector;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity_MembersInjector;
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog;
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog_MembersInjector;
import za.co.immedia.alchemy.ui.contentmoderation.ReportedMembersActivity;
import za.co.immedia.alchemy.ui.contentmoderation.ReportedMembersActivity_MembersInjector;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerContentModerationComponent {
  // The constructor is private, so instances of this class never exist; callers only use the
  // static builder() entry point.
  private DaggerContentModerationComponent() {
  }

  // Each call returns a new, empty Builder, so settings from one builder never carry over to
  // another.
  public static Builder builder() {
    return new Builder();
  }

  // The three fields stay null until their setter runs. Each setter rejects null at once through
  // checkNotNull, so a null module fails at the setter call and not later at build().
  public static final class Builder {
    private ContentModerationModule contentModerationModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder contentModerationModule(ContentModerationModule contentModerationModule) {
      this.contentModerationModule = Preconditions.checkNotNull(contentModerationModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * The checks run in the listed order, so if several parts are missing, the error names the
     * first unset one. Build does not clear the fields, so calling it twice yields two components
     * that share the same module objects.
     */
    public ContentModerationComponent build() {
      Preconditions.checkBuilderRequirement(contentModerationModule, ContentModerationModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new ContentModerationComponentImpl(contentModerationModule, alchemyModule, alchemyComponent);
    }
  }

  // The component keeps the two modules and two providers. The helper methods below hold no
  // instance between calls, so every request goes back to the module's provide method.
  private static final class ContentModerationComponentImpl implements ContentModerationComponent {
    private final ContentModerationModule contentModerationModule;

    private final AlchemyModule alchemyModule;

    private final ContentModerationComponentImpl contentModerationComponentImpl = this;

    /**
     * These two fields are the only dependencies created once per component. They are passed on as
     * Provider objects rather than as instances, so fetching an instance is left to whoever calls
     * get on them.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    /**
     * Both modules are stored before initialize() runs. initialize() must finish before any inject
     * call, because firebaseNetworkManager() reads the provider fields, which stay null until
     * then.
     */
    private ContentModerationComponentImpl(ContentModerationModule contentModerationModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
      this.contentModerationModule = contentModerationModuleParam;
      this.alchemyModule = alchemyModuleParam;
      initialize(contentModerationModuleParam, alchemyModuleParam, alchemyComponentParam);

    }

    private AlchemyGateway alchemyGateway() {
      // The gateway is given the application context taken from the same AlchemyModule.
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    /**
     * This builds a chain: tokenApi needs tenantConfigurationHelper(), which in turn needs the
     * module's URL helper. So one token gateway request runs three provide methods.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Each call asks the module for the four gateways again and builds tokenApi and settingsHelper
     * through their helper methods. So one cMPresenter() call runs networkManager() twice, once
     * via cMInteractor() and once via userAccountInteractor(). It also runs settingsHelper() three
     * times: once inside each networkManager() call and once directly in userAccountInteractor().
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    private CMInteractor cMInteractor() {
      return ContentModerationModule_ProvidesCMInteractorFactory.providesCMInteractor(contentModerationModule, networkManager());
    }

    /**
     * It receives the provider fields set in initialize(), not values fetched from them.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    /**
     * The arguments are built in this order: the view from ContentModerationModule, then the
     * content-moderation interactor, then the user-account interactor. Every inject method below
     * calls this helper, so each injected screen gets the result of its own providesCMPresenter
     * call.
     */
    private CMPresenter cMPresenter() {
      return ContentModerationModule_ProvidesCMPresenterFactory.providesCMPresenter(contentModerationModule, ContentModerationModule_ProvidesCMViewFactory.providesCMView(contentModerationModule), cMInteractor(), userAccountInteractor());
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ContentModerationModule contentModerationModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      // Both providers wrap the same AlchemyModule that the constructor stored. The constructor
      // and the helper methods therefore use one module object.
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    @Override
    public void inject(ReportContentDialog reportContentActivity) {
      injectReportContentDialog(reportContentActivity);
    }

    @Override
    public void inject(BlockedMembersActivity blockedMembersActivity) {
      injectBlockedMembersActivity(blockedMembersActivity);
    }

    @Override
    public void inject(MyDevicesActivity myDevicesActivity) {
      injectMyDevicesActivity(myDevicesActivity);
    }

    @Override
    public void inject(ReportedMembersActivity reportedMembersActivity) {
      injectReportedMembersActivity(reportedMembersActivity);
    }

    /**
     * Only the presenter field is set here. The dialog receives none of the BaseActivity fields
     * that two of the activities get.
     */
    private ReportContentDialog injectReportContentDialog(ReportContentDialog instance) {
      ReportContentDialog_MembersInjector.injectCmPresenter(instance, cMPresenter());
      return instance;
    }

    /**
     * The five BaseActivity fields are set first, then the activity's own presenter. Gson and the
     * general helper come straight from the module on every call, while the dialog helper wraps a
     * separate general helper request.
     */
    private BlockedMembersActivity injectBlockedMembersActivity(BlockedMembersActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      BlockedMembersActivity_MembersInjector.injectCmPresenter(instance, cMPresenter());
      return instance;
    }

    /**
     * Only the presenter is injected. This method calls no BaseActivity injector, so any
     * base-class fields keep whatever value they already had.
     */
    private MyDevicesActivity injectMyDevicesActivity(MyDevicesActivity instance) {
      MyDevicesActivity_MembersInjector.injectCmPresenter(instance, cMPresenter());
      return instance;
    }

    /**
     * Injection here matches injectBlockedMembersActivity: the same five base-class fields, in the
     * same order, then this activity's own presenter.
     */
    private ReportedMembersActivity injectReportedMembersActivity(ReportedMembersActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      ReportedMembersActivity_MembersInjector.injectCmPresenter(instance, cMPresenter());
      return instance;
    }
  }
}
