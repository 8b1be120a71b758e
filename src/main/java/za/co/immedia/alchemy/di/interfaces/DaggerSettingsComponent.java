/*
 * Wires the settings screen's dependencies with Dagger. A Builder collects a SettingsModule, an
 * AlchemyModule and an AlchemyComponent, and build() hands them to SettingsComponentImpl. That
 * class's private methods each assemble one object by calling a factory's static provide method,
 * and they nest these calls: networkManager(), for example, first builds the gateways, token API
 * and settings helper it needs. Only the Firebase instance id and SMS retriever client are kept as
 * Provider fields, set up in initialize() during construction so they exist before any inject
 * call. inject(SettingsFragment) fills the base fragment fields first, then the settings
 * presenter.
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideImageLoaderFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.SettingsModule;
import za.co.immedia.alchemy.di.SettingsModule_ProvidesProfilePresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.SettingsFragment;
import za.co.immedia.alchemy.ui.settings.SettingsFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class DaggerSettingsComponent {
  /**
   * The constructor is private and the class holds no state, so builder() is the only way to
   * obtain a component.
   */
  private DaggerSettingsComponent() {
  }

  /**
   * Each call returns a new Builder, so components made from separate builders share nothing held
   * in this class.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Keeps the two modules for the component's lifetime. No built object is cached, so every
   * accessor below asks the module again on each call.
   */
  private static final class SettingsComponentImpl implements SettingsComponent {
    private final SettingsModule settingsModule;

    private final AlchemyModule alchemyModule;

    private final SettingsComponentImpl settingsComponentImpl = this;

    /**
     * Created once in initialize() and passed to firebaseNetworkManager() as a Provider rather
     * than as an instance, so the manager decides when to obtain the value.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private SettingsComponentImpl(
        SettingsModule settingsModuleParam,
        AlchemyModule alchemyModuleParam,
        AlchemyComponent alchemyComponentParam) {
      // The modules are stored before initialize() runs. The accessors read alchemyModule, and
      // initialize() must finish before inject() can reach firebaseNetworkManager(), which reads
      // the two Provider fields.
      this.alchemyModule = alchemyModuleParam;
      this.settingsModule = settingsModuleParam;
      initialize(settingsModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(
          alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TokenApi tokenApi() {
      // This builds two levels deep: the token API needs the tenant configuration helper, which is
      // itself built from the URL helper.
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * settingsHelper() is called again here, so the authorized gateway gets its own settings
     * helper call rather than one shared with the presenter.
     */
    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * One call here triggers five further builds: the application context, alchemyGateway(),
     * tokenApi() (with its tenant configuration and URL helpers), alchemyAuthorizedGateway() (with
     * settingsHelper() and Gson) and alchemyStaticGateway(). Each of them goes through
     * alchemyModule.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          alchemyGateway(),
          tokenApi(),
          alchemyAuthorizedGateway(),
          alchemyStaticGateway());
    }

    /**
     * Receives the two Provider fields set in initialize(), not the objects they supply.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(
          alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Needs three separately built objects. Because nothing is cached, the fragment's interactor
     * and the one inside the presenter come from two distinct calls. They are the same object only
     * if the module returns one.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(
          alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(
          alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The presenter itself comes from SettingsModule, but its settings helper and interactor are
     * still built through alchemyModule.
     */
    private SettingsPresenter settingsPresenter() {
      return SettingsModule_ProvidesProfilePresenterFactory.providesProfilePresenter(
          settingsModule, settingsHelper(), userAccountInteractor());
    }

    @SuppressWarnings("unchecked")
    private void initialize(
        final SettingsModule settingsModuleParam,
        final AlchemyModule alchemyModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      // create() returns a Provider bound to the module. The Firebase instance id and SMS
      // retriever client are obtained only when that Provider's get() is called.
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
      injectSettingsFragment(settingsFragment);
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      // Base fragment fields are filled first, then the settings-specific presenter. Each field
      // receives the value from its own accessor call, so one injection runs
      // userAccountInteractor() twice and settingsHelper() several times.
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(
          instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(
          instance, dialogHelper());
      SettingsFragment_MembersInjector.injectMSettingsPresenter(instance, settingsPresenter());
      return instance;
    }
  }

  /**
   * Collects the three required inputs. Each setter rejects null at once through checkNotNull, and
   * calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private SettingsModule settingsModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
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
     * Fails if any of the three inputs was never set, naming the missing class. Otherwise every
     * build() call creates a separate SettingsComponentImpl from the same stored inputs.
     */
    public SettingsComponent build() {
      Preconditions.checkBuilderRequirement(settingsModule, SettingsModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new SettingsComponentImpl(settingsModule, alchemyModule, alchemyComponent);
    }
  }
}
