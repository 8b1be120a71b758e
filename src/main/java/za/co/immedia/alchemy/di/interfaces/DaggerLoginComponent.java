/*
 * Assembles the login screens' dependencies and assigns them into one activity and five fragments.
 * A builder collects the module objects, and a private component implementation holds them. Its
 * private methods build helpers, gateways, network managers, interactors and the login presenter
 * from the bottom up: each calls a static provider function, passing the module and the results of
 * other such methods. Only two Provider objects are kept after construction. Every other
 * dependency is requested from the modules again on each call, so the modules decide whether two
 * injected fields share one instance. Callers use builder(), supply the required parts, call
 * build(), then call inject on each screen.
 */
package za.co.immedia.alchemy.di.interfaces;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment_MembersInjector;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment_MembersInjector;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment_MembersInjector;
import za.co.immedia.alchemy.cosmos.ui.CosmosSingleSignInFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosSingleSignInFragment_MembersInjector;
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideImageLoaderFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.LoginModule;
import za.co.immedia.alchemy.di.LoginModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.LoginModule_ProvidesLoginInteractorFactory;
import za.co.immedia.alchemy.di.LoginModule_ProvidesLoginPresenterFactory;
import za.co.immedia.alchemy.di.LoginModule_ProvidesLoginViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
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
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity_MembersInjector;
import za.co.immedia.alchemy.ui.login.LoginFragment;
import za.co.immedia.alchemy.ui.login.LoginFragment_MembersInjector;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Entry point for creating the login component. The private constructor leaves builder() as the
 * only way in, and each call returns a new Builder with all parts unset.
 */
public final class DaggerLoginComponent {
  private DaggerLoginComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the parts the component needs before build(). Each setter rejects null through
   * checkNotNull at the moment it is called rather than at build time. Calling the same setter
   * twice keeps the last value.
   */
  public static final class Builder {
    private LoginModule loginModule;

    private AlchemyModule alchemyModule;

    private AlchemyGloballabsModule alchemyGloballabsModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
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

    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * A missing LoginModule is replaced by one made with its no-arg constructor, but the other
     * three parts must be supplied. checkBuilderRequirement fails on the first unset part in the
     * order shown. For example, builder().alchemyGloballabsModule(g).build() fails on
     * AlchemyModule at the next check and never reaches the later ones.
     */
    public LoginComponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyGloballabsModule, AlchemyGloballabsModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new LoginComponentImpl(loginModule, alchemyModule, alchemyGloballabsModule, alchemyComponent);
    }
  }

  /**
   * Holds the module instances and builds each dependency freshly through the private factory
   * methods below. Those methods read only fields set in the constructor, so the object can be
   * used for injection as soon as it is constructed.
   */
  private static final class LoginComponentImpl implements LoginComponent {
    private final AlchemyModule alchemyModule;

    private final LoginModule loginModule;

    private final LoginComponentImpl loginComponentImpl = this;

    /**
     * Set once in initialize and then handed to firebaseNetworkManager as Provider objects rather
     * than as values. This lets the Firebase network manager decide when to obtain the instance ID
     * and the SMS retriever client.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private final AlchemyGloballabsModule alchemyGloballabsModule;

    private LoginComponentImpl(LoginModule loginModuleParam, AlchemyModule alchemyModuleParam,
        AlchemyGloballabsModule alchemyGloballabsModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.loginModule = loginModuleParam;
      this.alchemyGloballabsModule = alchemyGloballabsModuleParam;
      // Must run before any inject call because firebaseNetworkManager reads the two provider
      // fields. Running it last in the constructor guarantees that order, since the modules are
      // already stored by then.
      initialize(loginModuleParam, alchemyModuleParam, alchemyGloballabsModuleParam, alchemyComponentParam);

    }

    /**
     * The application context is fetched from AlchemyModule on every call instead of being kept in
     * a field. The same pattern is repeated by most of the factory methods below.
     */
    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The token gateway depends on the tenant configuration helper, which in turn is built from a
     * URL helper. So each tokenApi call runs that two-step chain again.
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
     * Combines four gateways into one manager. Each call rebuilds the whole chain: the plain
     * gateway, the token gateway (with its tenant configuration helper), the authorized gateway
     * (with a settings helper) and the static gateway.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the two stored Provider objects, so repeated calls share the same provider objects
     * even though the manager itself is requested again each time.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Needs a full network manager, a settings helper and a Firebase network manager. Each call
     * therefore triggers all of their construction chains.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private GlobalLabsGateway globalLabsGateway() {
      return AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory.providesGlobalLabsGateway(alchemyGloballabsModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private GlobalLabsAuthorizedGateway globalLabsAuthorizedGateway() {
      return AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyGloballabsModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    /**
     * Mixes the two modules: the gateways come from AlchemyGloballabsModule, but the context they
     * need comes from AlchemyModule. The authorized gateway also asks for its own settings helper.
     */
    private GlobalLabsNetworkManager globalLabsNetworkManager() {
      return AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory.providesGlobalLabsNetworkManager(alchemyGloballabsModule, globalLabsGateway(), globalLabsAuthorizedGateway());
    }

    /**
     * The composite subscription is requested from the module here and again in deviceInteractor.
     * The two interactors hold the same subscription only if the module returns one shared object.
     */
    private LoginInteractor loginInteractor() {
      return LoginModule_ProvidesLoginInteractorFactory.providesLoginInteractor(loginModule, networkManager(), globalLabsNetworkManager(), AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule), firebaseNetworkManager(), settingsHelper());
    }

    private DeviceInteractor deviceInteractor() {
      return LoginModule_ProvidesDeviceInteractorFactory.providesDeviceInteractor(loginModule, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule), networkManager());
    }

    /**
     * A single call fans out widely. networkManager is called three times, once each through
     * loginInteractor, userAccountInteractor and deviceInteractor. settingsHelper is called six
     * times: three through loginInteractor, two through userAccountInteractor and one through
     * deviceInteractor. The view is obtained from LoginModule.
     */
    private LoginPresenter loginPresenter() {
      return LoginModule_ProvidesLoginPresenterFactory.providesLoginPresenter(loginModule, LoginModule_ProvidesLoginViewFactory.providesLoginView(loginModule), loginInteractor(), userAccountInteractor(), AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), deviceInteractor());
    }

    /**
     * Creates the only provider objects this component holds. The Firebase instance ID and SMS
     * retriever client come through create() rather than through a direct provide call, which is
     * what lets them be passed on as providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final LoginModule loginModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyGloballabsModule alchemyGloballabsModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    /**
     * Each public inject overload forwards to a matching private method. The overload is chosen by
     * the argument's static type, so a screen passed as a supertype would not reach these
     * overloads.
     */
    @Override
    public void inject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(CosmosLoginFragment cosmosLoginFragment) {
      injectCosmosLoginFragment(cosmosLoginFragment);
    }

    @Override
    public void inject(CosmosRegisterFragment cosmosRegisterFragment) {
      injectCosmosRegisterFragment(cosmosRegisterFragment);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
      injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(CosmosForgetPasswordFragment cosmosForgetPasswordFragment) {
      injectCosmosForgetPasswordFragment(cosmosForgetPasswordFragment);
    }

    @Override
    public void inject(CosmosSingleSignInFragment cosmosSingleSignInFragment) {
      injectCosmosSingleSignInFragment(cosmosSingleSignInFragment);
    }

    /**
     * Fills the base fragment fields first, then the LoginFragment fields.
     * tenantConfigurationHelper is requested twice, once for the EULA URL field and once for the
     * screen's own field, so the two fields share an object only if the module returns one.
     * loginPresenter and userAccountInteractor each build their own network managers.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      LoginFragment_MembersInjector.injectMLoginPresenter(instance, loginPresenter());
      LoginFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      LoginFragment_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      return instance;
    }

    /**
     * Receives the same base fields and the same three screen fields as LoginFragment. The only
     * difference is that here the presenter is assigned last rather than first.
     */
    private CosmosLoginFragment injectCosmosLoginFragment(CosmosLoginFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      CosmosLoginFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      CosmosLoginFragment_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      CosmosLoginFragment_MembersInjector.injectMLoginPresenter(instance, loginPresenter());
      return instance;
    }

    /**
     * Unlike the login fragments, no tenant configuration helper is assigned beyond the base
     * field. The settings helper and the presenter are the only screen-specific fields.
     */
    private CosmosRegisterFragment injectCosmosRegisterFragment(CosmosRegisterFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      CosmosRegisterFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      CosmosRegisterFragment_MembersInjector.injectMLoginPresenter(instance, loginPresenter());
      return instance;
    }

    /**
     * Uses the activity base injector, which has a different set of fields from the fragment one.
     * No user account interactor or presenter is assigned, so no network managers are built here.
     * The general helper is requested once directly and once more inside dialogHelper.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      LoginActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      return instance;
    }

    /**
     * Receives only the base fields and a settings helper. No presenter is built, so the login
     * interactor, device interactor and Global Labs chains are skipped for this screen.
     */
    private CosmosForgetPasswordFragment injectCosmosForgetPasswordFragment(
        CosmosForgetPasswordFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      CosmosForgetPasswordFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      return instance;
    }

    /**
     * Matches the CosmosLoginFragment injection field for field and in the same order. The
     * settings helper, the tenant configuration helper and the presenter follow the shared base
     * fields.
     */
    private CosmosSingleSignInFragment injectCosmosSingleSignInFragment(
        CosmosSingleSignInFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      CosmosSingleSignInFragment_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      CosmosSingleSignInFragment_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      CosmosSingleSignInFragment_MembersInjector.injectMLoginPresenter(instance, loginPresenter());
      return instance;
    }
  }
}
