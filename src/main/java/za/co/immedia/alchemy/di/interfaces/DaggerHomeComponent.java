/*
 * Assembles the home screen's dependencies and writes them into a HomeActivity. A Builder collects
 * three modules and a parent component, and build refuses to continue until all four are set. The
 * implementation keeps the modules plus two providers made once in initialize. Each private helper
 * calls a module's static provide method on every use, so nothing here caches a result; whether
 * the same object comes back is up to the module. Injection fills the base activity fields, then
 * the home fields, and ends with the presenter, which draws in interactors, network managers,
 * gateways and helpers through these helpers.
 */
package za.co.immedia.alchemy.di.interfaces;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory;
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.HomeModule;
import za.co.immedia.alchemy.di.HomeModule_ProvideHomeInteractorFactory;
import za.co.immedia.alchemy.di.HomeModule_ProvideHomeViewFactory;
import za.co.immedia.alchemy.di.HomeModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.HomeModule_ProvidesHomePresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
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
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity_MembersInjector;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Only a static entry point; the private constructor stops anyone creating an instance of this
 * holder.
 */
public final class DaggerHomeComponent {
  private DaggerHomeComponent() {}

  /**
   * Each call returns a new, empty Builder, so components built from separate builders share no
   * module references unless the caller passes the same ones.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each of the four builder fields stays null until its setter runs, and build checks all of
     * them.
     */
    private HomeModule homeModule;

    private AlchemyModule alchemyModule;

    private AlchemyGloballabsModule alchemyGloballabsModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {}

    /**
     * A null argument fails here through checkNotNull rather than later in build; calling the
     * setter twice keeps only the last module.
     */
    public Builder homeModule(HomeModule homeModule) {
      this.homeModule = Preconditions.checkNotNull(homeModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    public Builder alchemyGloballabsModule(AlchemyGloballabsModule alchemyGloballabsModule) {
      this.alchemyGloballabsModule = Preconditions.checkNotNull(alchemyGloballabsModule);
      return this;
    }

    /**
     * The parent component is required by build in the same way as the modules.
     */
    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * Checks run in the order shown, so with both the global labs and home modules missing the
     * error names AlchemyGloballabsModule first. The builder is not cleared, so a second build
     * call creates a separate implementation over the same module objects.
     */
    public HomeComponent build() {
      Preconditions.checkBuilderRequirement(alchemyGloballabsModule, AlchemyGloballabsModule.class);
      Preconditions.checkBuilderRequirement(homeModule, HomeModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new HomeComponentImpl(
          homeModule, alchemyModule, alchemyGloballabsModule, alchemyComponent);
    }
  }

  private static final class HomeComponentImpl implements HomeComponent {
    private final HomeComponentImpl homeComponentImpl = this;

    /**
     * Stores a Provider, not a client, so the client is only obtained when the Firebase network
     * manager calls get on it.
     */
    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private final AlchemyModule alchemyModule;

    private final HomeModule homeModule;

    private final AlchemyGloballabsModule alchemyGloballabsModule;

    /**
     * The module fields are assigned before initialize, and initialize must finish before any
     * injection, because firebaseNetworkManager passes the provider fields, which are null until
     * then.
     */
    private HomeComponentImpl(
        HomeModule homeModuleParam,
        AlchemyModule alchemyModuleParam,
        AlchemyGloballabsModule alchemyGloballabsModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.homeModule = homeModuleParam;
      this.alchemyGloballabsModule = alchemyGloballabsModuleParam;
      initialize(homeModuleParam, alchemyModuleParam, alchemyGloballabsModuleParam, alchemyComponentParam);
    }

    /**
     * The URL helper is requested first and handed in, so every tenant configuration request also
     * makes a fresh URL helper request.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(
          alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Needs both the application context and a Gson instance from the module. It is called from
     * the authorized gateways, the user account interactor, the presenter and the activity, and
     * each call goes back to the module.
     */
    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The token gateway depends on tenant configuration, so it pulls in the URL helper chain as
     * well.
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
     * Combines four gateways; reaching the authorized gateway also requests settings again.
     * Building the presenter reaches this method three times, through the user account, home and
     * device interactors.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the two providers themselves, leaving it to the network manager to decide when to
     * fetch the instance id and SMS retriever client.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private GlobalLabsGateway globalLabsGateway() {
      return AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory.providesGlobalLabsGateway(alchemyGloballabsModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Uses the global labs module for the gateway itself but the Alchemy module for context and
     * settings, so both modules must be present.
     */
    private GlobalLabsAuthorizedGateway globalLabsAuthorizedGateway() {
      return AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyGloballabsModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    /**
     * Built from a plain global labs gateway and an authorized one; each call rebuilds both
     * through their helpers.
     */
    private GlobalLabsNetworkManager globalLabsNetworkManager() {
      return AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory.providesGlobalLabsNetworkManager(alchemyGloballabsModule, globalLabsGateway(), globalLabsAuthorizedGateway());
    }

    /**
     * Needs both the main network manager and the global labs one, so it touches all three
     * modules' provide methods along the way.
     */
    private HomeInteractor homeInteractor() {
      return HomeModule_ProvideHomeInteractorFactory.provideHomeInteractor(homeModule, networkManager(), globalLabsNetworkManager());
    }

    /**
     * The composite subscription handed in here is requested separately from the one injected into
     * the activity, so the module is asked twice.
     */
    private DeviceInteractor deviceInteractor() {
      return HomeModule_ProvidesDeviceInteractorFactory.providesDeviceInteractor(homeModule, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule), networkManager());
    }

    /**
     * Arguments evaluate left to right: user account interactor, home interactor, device
     * interactor, home view, then settings. An exception in any of them stops the presenter from
     * being built.
     */
    private HomePresenter homePresenter() {
      return HomeModule_ProvidesHomePresenterFactory.providesHomePresenter(homeModule, userAccountInteractor(), homeInteractor(), deviceInteractor(), HomeModule_ProvideHomeViewFactory.provideHomeView(homeModule), settingsHelper());
    }

    /**
     * Only the Alchemy module is read here; it sets just the two provider fields that
     * firebaseNetworkManager hands on.
     */
    @SuppressWarnings("unchecked")
    private void initialize(
        final HomeModule homeModuleParam,
        final AlchemyModule alchemyModuleParam,
        final AlchemyGloballabsModule alchemyGloballabsModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      this.provideSmsRetrieverClientProvider =
          AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      this.provideFirebaseInstanceIdProvider =
          AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    private HomeActivity injectHomeActivity(
        HomeActivity instance) {
      // The base activity fields are filled before the HomeActivity fields, and the presenter
      // comes last. If building the presenter throws, the earlier fields are already set on the
      // activity.
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      HomeActivity_MembersInjector.injectCompositeSubscription(instance, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
      HomeActivity_MembersInjector.injectSettingsHelper(instance, settingsHelper());
      // This single call builds the deepest part of the graph: interactors, network managers,
      // gateways and another settings helper.
      HomeActivity_MembersInjector.injectHomePresenter(instance, homePresenter());
      return instance;
    }
  }
}
