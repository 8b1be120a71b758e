/*
 * Builds the application-wide dependency component from a single AlchemyModule. The builder needs
 * only that module; the component's constructor then creates two provider objects, for
 * FirebaseInstanceId and SmsRetrieverClient, and keeps them. Every other value is made on request
 * through private methods that call the module's provider methods and feed each result into the
 * next: application context and Gson into SettingsHelper, gateways into NetworkManager, and
 * NetworkManager, SettingsHelper and FirebaseNetworkManager into UserAccountInteractor. Four of
 * the inject overloads fill members of their argument; the rest return without touching it.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hwangjr.rxbus.Bus;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import za.co.immedia.alchemy.App;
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
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.service.RewindMediaPlayerService;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.service.WebSocketService_MembersInjector;
import za.co.immedia.alchemy.service.firebase.AlchemyFirebaseMessagingService;
import za.co.immedia.alchemy.service.firebase.AlchemyFirebaseMessagingService_MembersInjector;
import za.co.immedia.alchemy.service.firebase.AlchemyUpdatePushTokenService;
import za.co.immedia.alchemy.service.firebase.AlchemyUpdatePushTokenService_MembersInjector;
import za.co.immedia.alchemy.ui.base.BaseDialogFragment;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.base.BasePopupWindow;
import za.co.immedia.alchemy.ui.contact.PanicButtonPresenterImpl;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.PushMessageBuilder;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

public final class DaggerAlchemyComponent {
  private DaggerAlchemyComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The only requirement is the AlchemyModule; passing null to the setter fails there, and calling
   * build without a module fails before any component is created.
   */
  public static final class Builder {
    private AlchemyModule alchemyModule;

    private Builder() {
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    public AlchemyComponent build() {
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      return new AlchemyComponentImpl(alchemyModule);
    }
  }

  /**
   * Apart from the module, only the two Provider fields hold state, set once in initialize; every
   * helper method builds a fresh chain of provider calls each time.
   */
  private static final class AlchemyComponentImpl implements AlchemyComponent {
    private final AlchemyModule alchemyModule;

    private final AlchemyComponentImpl alchemyComponentImpl = this;

    /**
     * Set by initialize, which the constructor calls, so both providers are present before any
     * inject method can run.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private AlchemyComponentImpl(AlchemyModule alchemyModuleParam) {
      this.alchemyModule = alchemyModuleParam;
      // Must come after alchemyModule is assigned and before any call to firebaseNetworkManager(),
      // which passes these providers on.
      initialize(alchemyModuleParam);

    }

    /**
     * Context and Gson are each fetched from the module on every call, so each SettingsHelper
     * request costs three provider calls.
     */
    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    /**
     * Pulls in tenantConfigurationHelper(), which in turn asks for a UrlHelper, so one TokenApi
     * request reaches three module providers besides its own.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * One call touches the application context provider six times: directly, and once each inside
     * the plain, token, authorized and static gateways, plus once more in the settingsHelper()
     * used by the authorized gateway.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the Provider objects themselves rather than values, so FirebaseNetworkManager's
     * provider decides if and when get() is called.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * networkManager() and settingsHelper() are separate calls, and networkManager() also builds a
     * SettingsHelper for its authorized gateway, so one interactor request calls
     * provideSettingsHelper twice.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * Uses the parameter rather than the field; both refer to the same module because the
     * constructor assigns the field first.
     */
    private void initialize(final AlchemyModule alchemyModuleParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    /**
     * This and the other empty overloads accept their argument and set nothing on it; only the
     * WebSocketService, BaseFragment, AlchemyUpdatePushTokenService and
     * AlchemyFirebaseMessagingService overloads fill members.
     */
    @Override
    public void inject(Context context) {
    }

    @Override
    public void inject(Bus mBus) {
    }

    @Override
    public void inject(App app) {
    }

    @Override
    public void inject(NetworkManager networkManager) {
    }

    /**
     * Delegates to the member-setting routine below and drops its return value, since the caller
     * already holds the instance.
     */
    @Override
    public void inject(WebSocketService webSocketService) {
      injectWebSocketService(webSocketService);
    }

    @Override
    public void inject(RewindMediaPlayerService mediaPlayerService) {
    }

    @Override
    public void inject(BaseFragment baseFragment) {
      injectBaseFragment(baseFragment);
    }

    @Override
    public void inject(BaseDialogFragment baseDialogFragment) {
    }

    @Override
    public void inject(BasePopupWindow basePopupWindow) {
    }

    @Override
    public void inject(AlchemyUpdatePushTokenService alchemyUpdatePushTokenService) {
      injectAlchemyUpdatePushTokenService(alchemyUpdatePushTokenService);
    }

    @Override
    public void inject(AlchemyFirebaseMessagingService alchemyFirebaseMessagingService) {
      injectAlchemyFirebaseMessagingService(alchemyFirebaseMessagingService);
    }

    @Override
    public void inject(PanicButtonPresenterImpl panicButtonPresenter) {
    }

    @Override
    public void inject(DialBoardPresenterImpl dialBoardPresenter) {
    }

    @Override
    public void inject(SupportPresenterImpl supportPresenter) {
    }

    @Override
    public void inject(PushMessageBuilder pushMessageBuilder) {
    }

    @Override
    public void inject(TenantConfigurationHelper tenantConfigurationHelper) {
    }

    @Override
    public void inject(SettingsHelper settingsHelper) {
    }

    @Override
    public void inject(UrlHelper urlHelper) {
    }

    private WebSocketService injectWebSocketService(WebSocketService instance) {
      WebSocketService_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      WebSocketService_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      WebSocketService_MembersInjector.injectMUrlHelper(instance, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
      WebSocketService_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      WebSocketService_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      return instance;
    }

    /**
     * Sets six fields in order and returns the same fragment; userAccountInteractor() here builds
     * a full NetworkManager chain on every injection.
     */
    private BaseFragment injectBaseFragment(BaseFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      return instance;
    }

    /**
     * NetworkManager is requested twice per injection, once for its own field and once inside
     * userAccountInteractor(), so these are separate calls to the module's provider.
     */
    private AlchemyUpdatePushTokenService injectAlchemyUpdatePushTokenService(
        AlchemyUpdatePushTokenService instance) {
      AlchemyUpdatePushTokenService_MembersInjector.injectMNetworkManager(instance, networkManager());
      AlchemyUpdatePushTokenService_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      AlchemyUpdatePushTokenService_MembersInjector.injectMCompositeSubscription(instance, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
      return instance;
    }

    /**
     * Gson is requested twice per injection: once for the field and once inside settingsHelper().
     */
    private AlchemyFirebaseMessagingService injectAlchemyFirebaseMessagingService(
        AlchemyFirebaseMessagingService instance) {
      AlchemyFirebaseMessagingService_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      AlchemyFirebaseMessagingService_MembersInjector.injectSettingsHelper(instance, settingsHelper());
      return instance;
    }
  }
}
