/*
 * Builds and holds the object graph for the one-time-password screens and fills the injectable
 * fields of OtpFragment, OtpActivity and DeleteAccountOTPActivity. Callers get a Builder, hand it
 * four non-null modules or components, and build() returns an OtpComponent whose constructor wires
 * a chain of Dagger providers before any injection can happen. The OtpPresenter is memoized
 * through DoubleCheck, so every OtpFragment injected by one component receives the same presenter.
 * Every other injected value comes from private helper methods that call the modules' provide
 * methods directly on each call, with no caching in this class.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rx.subscriptions.CompositeSubscription;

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
import za.co.immedia.alchemy.di.OtpModule;
import za.co.immedia.alchemy.di.OtpModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.OtpModule_ProvidesOtpInteractorFactory;
import za.co.immedia.alchemy.di.OtpModule_ProvidesOtpPresenterFactory;
import za.co.immedia.alchemy.di.OtpModule_ProvidesOtpViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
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
import za.co.immedia.alchemy.ui.register.OtpActivity;
import za.co.immedia.alchemy.ui.register.OtpActivity_MembersInjector;
import za.co.immedia.alchemy.ui.register.OtpFragment;
import za.co.immedia.alchemy.ui.register.OtpFragment_MembersInjector;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.OtpView;
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity;
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerOtpComponent {
  // Instances are never needed, since all access goes through the static builder() entry point.
  private DaggerOtpComponent() {
  }

  // Each call returns an independent Builder, so separate builds yield separate components, each
  // with its own presenter.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the four inputs that build() insists on; setters may be called in any order and a
  // later call for the same input replaces the earlier value.
  public static final class Builder {
    private OtpModule otpModule;

    private AlchemyModule alchemyModule;

    private AlchemyGloballabsModule alchemyGloballabsModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null module at once with a NullPointerException, so a missing value
     * surfaces at the setter rather than later inside build().
     */
    public Builder otpModule(OtpModule otpModule) {
      this.otpModule = Preconditions.checkNotNull(otpModule);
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
     * checkBuilderRequirement throws IllegalStateException for any input never set, so all four
     * setters must have run before build(); a builder may be reused to build again with the same
     * inputs.
     */
    public OtpComponent build() {
      Preconditions.checkBuilderRequirement(otpModule, OtpModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyGloballabsModule, AlchemyGloballabsModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new OtpComponentImpl(otpModule, alchemyModule, alchemyGloballabsModule, alchemyComponent);
    }
  }

  // Sole OtpComponent implementation; the state it keeps is the AlchemyModule for the helper
  // methods plus the provider fields filled once by initialize().
  private static final class OtpComponentImpl implements OtpComponent {
    /**
     * Kept because the helper methods below call its provide methods lazily at injection time,
     * long after the constructor has returned.
     */
    private final AlchemyModule alchemyModule;

    private final OtpComponentImpl otpComponentImpl = this;

    /**
     * Provider fields like this are assigned once in initialize() and after that only read, either
     * by later providers in that method or, for the presenter chain, at injection time.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<OtpView> providesOtpViewProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

    private Provider<UrlHelper> provideUrlHelperProvider;

    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<GlobalLabsGateway> providesGlobalLabsGatewayProvider;

    private Provider<GlobalLabsAuthorizedGateway> provideGlobalLabsAuthorizedGatewayProvider;

    private Provider<GlobalLabsNetworkManager> providesGlobalLabsNetworkManagerProvider;

    private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;

    private Provider<OtpInteractor> providesOtpInteractorProvider;

    private Provider<DeviceInteractor> providesDeviceInteractorProvider;

    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;

    /**
     * Wraps a DoubleCheck, so the first get() creates the presenter and every later get() on this
     * component returns that same instance.
     */
    private Provider<OtpPresenter> providesOtpPresenterProvider;

    /**
     * The module is stored and initialize() runs here, before this object is returned, so no
     * inject call can ever see an unset provider field or a null alchemyModule.
     */
    private OtpComponentImpl(OtpModule otpModuleParam, AlchemyModule alchemyModuleParam,
        AlchemyGloballabsModule alchemyGloballabsModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      initialize(otpModuleParam, alchemyModuleParam, alchemyGloballabsModuleParam, alchemyComponentParam);
    }

    /**
     * Each call asks the module for the application context and then builds a new ResourceHelper
     * from it; nothing here keeps the result between calls.
     */
    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The UrlHelper is requested fresh from the module and passed straight into the tenant
     * helper's provide method, not taken from provideUrlHelperProvider.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Depends on tenantConfigurationHelper(), so each token gateway also triggers its own
     * UrlHelper and tenant helper provide calls.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    /**
     * Context and Gson come from direct module calls on every invocation; it is also reached
     * through alchemyAuthorizedGateway() and userAccountInteractor(), so one injection can call it
     * several times.
     */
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
     * Expands the whole gateway tree per call. Worked count: one call makes 15 module provide
     * calls, six of them provideApplicationContext (its own, the plain, token, authorized and
     * static gateways, and the settings helper inside the authorized gateway), plus UrlHelper,
     * tenant helper, Gson, settings helper, the four gateways and finally the NetworkManager
     * itself.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Unlike its siblings it hands over the two provider fields rather than built instances, so it
     * relies on initialize() having assigned them; the module decides when, or if, it calls get()
     * on them.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Combines networkManager() (15 provide calls), settingsHelper() (3) and
     * firebaseNetworkManager() (1) and then its own provide call, so each UserAccountInteractor
     * costs 20 module calls and is separate from the one inside the presenter's provider chain.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    /**
     * The GeneralHelper passed here comes from its own module call, separate from the one
     * OtpActivity and DeleteAccountOTPActivity receive directly.
     */
    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * Assignment order matters: every factory.create call receives provider fields that earlier
     * lines have already set, so moving a line above the ones it reads would hand a null provider
     * into the chain. Only create calls run here; no module provide method runs until a provider's
     * get() is invoked.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OtpModule otpModuleParam,
        final AlchemyModule alchemyModuleParam,
        final AlchemyGloballabsModule alchemyGloballabsModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      // The OtpView comes from the OtpModule that the caller supplied, which ties this component
      // to that view; it is consumed only through the presenter chain.
      this.providesOtpViewProvider = OtpModule_ProvidesOtpViewFactory.create(otpModuleParam);
      this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
      // Reads provideApplicationContextProvider, which was assigned just above; the same context
      // provider feeds most gateway and helper providers below.
      this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
      this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);
      this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      // Gathers four gateway providers into one NetworkManager provider that both the OTP and
      // device interactors share as a dependency.
      this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);
      this.providesGlobalLabsGatewayProvider = AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory.create(alchemyGloballabsModuleParam, provideApplicationContextProvider);
      this.provideGlobalLabsAuthorizedGatewayProvider = AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyGloballabsModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      this.providesGlobalLabsNetworkManagerProvider = AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory.create(alchemyGloballabsModuleParam, providesGlobalLabsGatewayProvider, provideGlobalLabsAuthorizedGatewayProvider);
      this.provideFirebaseNetworkManagerProvider = AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
      // Combines the Alchemy, GlobalLabs and Firebase network managers; each presenter creation
      // pulls fresh instances through these unscoped providers.
      this.providesOtpInteractorProvider = OtpModule_ProvidesOtpInteractorFactory.create(otpModuleParam, provideNetworkManagerProvider, providesGlobalLabsNetworkManagerProvider, provideFirebaseNetworkManagerProvider);
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      this.providesDeviceInteractorProvider = OtpModule_ProvidesDeviceInteractorFactory.create(otpModuleParam, provideCompositeSubscriptionProvider, provideNetworkManagerProvider);
      this.provideUserAccountInteractorProvider = AlchemyModule_ProvideUserAccountInteractorFactory.create(alchemyModuleParam, provideNetworkManagerProvider, provideSettingsHelperProvider, provideFirebaseNetworkManagerProvider);
      // DoubleCheck wraps only the final presenter factory, so its inputs are created once, when
      // the presenter is first built, and are reused afterwards only through that single
      // presenter.
      this.providesOtpPresenterProvider = DoubleCheck.provider(OtpModule_ProvidesOtpPresenterFactory.create(otpModuleParam, providesOtpViewProvider, providesOtpInteractorProvider, providesDeviceInteractorProvider, provideUserAccountInteractorProvider));
    }

    /**
     * Each public inject overload delegates to a private method that fills the given instance's
     * fields in place; the returned instance is discarded.
     */
    @Override
    public void inject(OtpFragment otpFragment) {
      injectOtpFragment(otpFragment);
    }

    @Override
    public void inject(OtpActivity otpActivity) {
      injectOtpActivity(otpActivity);
    }

    @Override
    public void inject(DeleteAccountOTPActivity deleteAccountOTPActivity) {
      injectDeleteAccountOTPActivity(deleteAccountOTPActivity);
    }

    /**
     * Fills the BaseFragment fields first and the OtpFragment field last; every base value is a
     * new helper-method result, while the presenter is the shared memoized one.
     */
    private OtpFragment injectOtpFragment(OtpFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // Calling get() here is what first builds the presenter, pulling the view, both OTP
      // interactors and a user account interactor through the provider chain.
      OtpFragment_MembersInjector.injectMOtpPresenter(instance, providesOtpPresenterProvider.get());
      return instance;
    }

    /**
     * Sets the five BaseActivity fields first, then the one OtpActivity field; no presenter is
     * involved, so injecting this activity never builds one.
     */
    private OtpActivity injectOtpActivity(OtpActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // Gets its own settingsHelper() result, distinct from the settings helpers nested in other
      // values built during this injection.
      OtpActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      return instance;
    }

    /**
     * Follows the same base-class steps as OtpActivity, then sets the one field specific to
     * DeleteAccountOTPActivity.
     */
    private DeleteAccountOTPActivity injectDeleteAccountOTPActivity(DeleteAccountOTPActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // userAccountInteractor() rebuilds the full network tree, 20 module provide calls in all,
      // for this one field.
      DeleteAccountOTPActivity_MembersInjector.injectUserAccountInteractor(instance, userAccountInteractor());
      return instance;
    }
  }
}
