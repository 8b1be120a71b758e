/*
 * Builds the object graph for the delete-account screen and fills the fields of a
 * DeleteAccountActivity. A caller takes a Builder, supplies three modules and an AlchemyComponent,
 * and build() returns an implementation whose constructor runs initialize() to chain Provider
 * objects together. inject() then sets the activity's base-class fields and its screen fields.
 * Most values are requested fresh from module methods each time they are needed. Only the
 * presenter goes through a DoubleCheck cache, so one component gives the same presenter to every
 * activity it injects.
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.DeleteAccountModule;
import za.co.immedia.alchemy.di.DeleteAccountModule_ProvidesDeleteAccountInteractorFactory;
import za.co.immedia.alchemy.di.DeleteAccountModule_ProvidesDeleteAccountPresenterFactory;
import za.co.immedia.alchemy.di.DeleteAccountModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.DeleteAccountModule_ProvidesOtpViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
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
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity;
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

public final class DaggerDeleteAccountComponent {
  /**
   * The private constructor leaves builder() as the only way to get a component.
   */
  private DaggerDeleteAccountComponent() {  }

  /**
   * Each call returns a new Builder with all four fields null, so builders never share state.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each setter rejects null at once through checkNotNull, which throws NullPointerException.
   * Calling a setter twice keeps the last value, and the setters may be called in any order.
   */
  public static final class Builder {
    private DeleteAccountModule deleteAccountModule;
    private AlchemyModule alchemyModule;
    private AlchemyGloballabsModule alchemyGloballabsModule;
    private AlchemyComponent alchemyComponent;

    private Builder() {  }

    public Builder deleteAccountModule(DeleteAccountModule deleteAccountModule) {
      this.deleteAccountModule = Preconditions.checkNotNull(deleteAccountModule);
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
     * Every setter must have been called before this. checkBuilderRequirement throws
     * IllegalStateException naming the first unset class, checked in the order written, so a
     * builder missing both the delete-account and globallabs modules reports DeleteAccountModule.
     * Each build() makes a new implementation with its own presenter cache.
     */
    public DeleteAccountComponent build() {
      Preconditions.checkBuilderRequirement(deleteAccountModule, DeleteAccountModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyGloballabsModule, AlchemyGloballabsModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new DeleteAccountComponentImpl(deleteAccountModule, alchemyModule, alchemyGloballabsModule, alchemyComponent);
    }
  }

  /**
   * Holds the wiring for one component instance. The Provider fields are assigned once, in the
   * constructor, and the helper methods below build plain instances on demand.
   */
  private static final class DeleteAccountComponentImpl implements DeleteAccountComponent {
    /**
     * Only this module is kept after construction, because the helper methods call its factory
     * statics again on every injection. The other modules are used only while initialize() runs.
     */
    private final AlchemyModule alchemyModule;

    private final DeleteAccountComponentImpl deleteAccountComponentImpl = this;

    /**
     * Apart from the presenter, these Provider fields are stored as the module factories' create()
     * results, with no caching added by this class.
     */
    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

    private Provider<UrlHelper> provideUrlHelperProvider;

    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

    /**
     * Combines the application context with four gateway providers, so it can only be created
     * after all of them are assigned.
     */
    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<GlobalLabsGateway> providesGlobalLabsGatewayProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<GlobalLabsAuthorizedGateway> provideGlobalLabsAuthorizedGatewayProvider;

    /**
     * Built from the globallabs module. Among the providers here, only the delete-account
     * interactor depends on it.
     */
    private Provider<GlobalLabsNetworkManager> providesGlobalLabsNetworkManagerProvider;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;

    private Provider<DeleteAccountInteractor> providesDeleteAccountInteractorProvider;

    private Provider<DeviceInteractor> providesDeviceInteractorProvider;

    private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;

    /**
     * Comes from DeleteAccountModule with no other dependency. The presenter's view is therefore
     * fixed by the module, not by the activity passed to inject().
     */
    private Provider<DeleteAccountView> providesOtpViewProvider;

    /**
     * The only cached binding, wrapped in DoubleCheck inside initialize().
     */
    private Provider<DeleteAccountPresenter> providesDeleteAccountPresenterProvider;

    /**
     * The module is stored before initialize() runs, but initialize() reads only its parameters,
     * so the order of these two lines does not matter.
     */
    private DeleteAccountComponentImpl(DeleteAccountModule deleteAccountModuleParam, AlchemyModule alchemyModuleParam, AlchemyGloballabsModule alchemyGloballabsModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      initialize(deleteAccountModuleParam, alchemyModuleParam, alchemyGloballabsModuleParam, alchemyComponentParam);
    }

    /**
     * Calls the module methods directly, without a Provider, so every call asks the module for a
     * new UrlHelper and TenantConfigurationHelper.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Pulls in tenantConfigurationHelper() again, so each TokenApi request also triggers a fresh
     * UrlHelper request.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    /**
     * Each call requests the context and Gson once. One userAccountInteractor() call reaches this
     * method twice: once through networkManager() and alchemyAuthorizedGateway(), and once
     * directly.
     */
    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    /**
     * Requests the application context six times: once here, once each in alchemyGateway(),
     * tokenApi(), alchemyAuthorizedGateway() and alchemyStaticGateway(), and once more inside the
     * settingsHelper() that alchemyAuthorizedGateway() calls.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the Provider fields themselves rather than their values, so when FirebaseInstanceId
     * and SmsRetrieverClient are obtained is up to the module method. The fields are set in the
     * constructor, so they are never null by the time inject() can run.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Builds the whole chain from scratch. With the six context requests in networkManager() plus
     * one more in settingsHelper(), a single call asks the module for the application context
     * seven times and for Gson twice.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    /**
     * GeneralHelper is requested here and again directly in injectDeleteAccountActivity, so one
     * injection asks the module for it twice.
     */
    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Order matters here: create() receives each field's current value. A provider assigned after
     * a provider that takes it would pass null into that factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DeleteAccountModule deleteAccountModuleParam, final AlchemyModule alchemyModuleParam, final AlchemyGloballabsModule alchemyGloballabsModuleParam, final AlchemyComponent alchemyComponentParam) {
      // Used only by the device interactor below.
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);

      this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);

      this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);

      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);

      this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);

      this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);

      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);

      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);

      this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);

      this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);

      this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);

      this.providesGlobalLabsGatewayProvider = AlchemyGloballabsModule_ProvidesGlobalLabsGatewayFactory.create(alchemyGloballabsModuleParam, provideApplicationContextProvider);

      this.provideGlobalLabsAuthorizedGatewayProvider = AlchemyGloballabsModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyGloballabsModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);

      this.providesGlobalLabsNetworkManagerProvider = AlchemyGloballabsModule_ProvidesGlobalLabsNetworkManagerFactory.create(alchemyGloballabsModuleParam, providesGlobalLabsGatewayProvider, provideGlobalLabsAuthorizedGatewayProvider);

      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);

      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);

      // Built from the same two Provider fields that firebaseNetworkManager() passes, so both
      // paths read the instance id and SMS client through those providers.
      this.provideFirebaseNetworkManagerProvider = AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);

      // The delete-account interactor is the only binding here that receives all three network
      // managers: the core one, the globallabs one and the Firebase one.
      this.providesDeleteAccountInteractorProvider = DeleteAccountModule_ProvidesDeleteAccountInteractorFactory.create(deleteAccountModuleParam, provideNetworkManagerProvider, providesGlobalLabsNetworkManagerProvider, provideFirebaseNetworkManagerProvider);

      this.providesDeviceInteractorProvider = DeleteAccountModule_ProvidesDeviceInteractorFactory.create(deleteAccountModuleParam, provideCompositeSubscriptionProvider, provideNetworkManagerProvider);

      // The presenter gets its UserAccountInteractor through this provider. The activity's own
      // field is filled through the separate userAccountInteractor() method instead.
      this.provideUserAccountInteractorProvider = AlchemyModule_ProvideUserAccountInteractorFactory.create(alchemyModuleParam, provideNetworkManagerProvider, provideSettingsHelperProvider, provideFirebaseNetworkManagerProvider);

      this.providesOtpViewProvider = DeleteAccountModule_ProvidesOtpViewFactory.create(deleteAccountModuleParam);

      // DoubleCheck creates the presenter on the first get() and returns that same object on every
      // later get(), also across threads. The view and the three interactors are therefore
      // resolved only once, on first use.
      this.providesDeleteAccountPresenterProvider = DoubleCheck.provider(DeleteAccountModule_ProvidesDeleteAccountPresenterFactory.create(deleteAccountModuleParam, providesOtpViewProvider, providesDeleteAccountInteractorProvider, providesDeviceInteractorProvider, provideUserAccountInteractorProvider));
    }

    /**
     * The parameter name differs from its type, but it is the activity that gets its fields set.
     */
    @Override
    public void inject(DeleteAccountActivity otpActivity) {
      injectDeleteAccountActivity(otpActivity);
    }

    /**
     * Sets the BaseActivity fields first, then the DeleteAccountActivity ones. Every value except
     * the presenter is requested afresh, so injecting two activities asks the modules twice for
     * each helper but hands both activities the same presenter.
     */
    private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      // Gson is requested straight from the module here, separate from the Gson requests made
      // inside settingsHelper().
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // This triggers the full network-manager chain described at userAccountInteractor(), so this
      // line does most of the module work in an injection.
      DeleteAccountActivity_MembersInjector.injectUserAccountInteractor(instance, userAccountInteractor());
      // On the component's first injection this get() builds the presenter. On later injections it
      // returns the cached one.
      DeleteAccountActivity_MembersInjector.injectMDeleteAccountPresenter(instance, providesDeleteAccountPresenterProvider.get());
      return instance;
    }
  }
}
