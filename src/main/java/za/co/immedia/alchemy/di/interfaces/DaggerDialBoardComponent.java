/*
 * Assembles the objects of a dial-board feature and injects them into a DialBoardWindow or a
 * DialBoardFragment, using Dagger's runtime helpers. A Builder collects two modules and a parent
 * component, and it requires all three before build() creates the component. The constructor runs
 * initialize(), which links a chain of providers once. Only the DialBoardPresenterImpl at the end
 * of that chain is cached, so every injection through one component gets the same implementation.
 * Other dependencies come from private helper methods that call module factory methods directly,
 * so the component keeps no copy of them and each injection asks the modules again.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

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
import za.co.immedia.alchemy.di.AlchemyModule_ProvidesPanicButtonInteractorFactory;
import za.co.immedia.alchemy.di.DialBoardModule;
import za.co.immedia.alchemy.di.DialBoardModule_ProvideDialBoardPresenterFactory;
import za.co.immedia.alchemy.di.DialBoardModule_ProvidesDialBoardInteractorFactory;
import za.co.immedia.alchemy.di.DialBoardModule_ProvidesDialBoardPresenterFactory;
import za.co.immedia.alchemy.di.DialBoardModule_ProvidesDialBoardViewFactory;
import za.co.immedia.alchemy.di.DialBoardModule_ProvidesPanicButtonPresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.notices.ui.DialBoardFragment;
import za.co.immedia.alchemy.notices.ui.DialBoardFragment_MembersInjector;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.dialboard.DialBoardWindow;
import za.co.immedia.alchemy.ui.dialboard.DialBoardWindow_MembersInjector;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardView;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Callers never construct this class; the only entry point is builder(), and the object that
 * build() returns is what does the injecting.
 */
public final class DaggerDialBoardComponent {
  /**
   * The private constructor blocks instantiation, because the class only hosts the static
   * builder() method and the nested types.
   */
  private DaggerDialBoardComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The setters can be called in any order, and calling one twice keeps the last value. Each
   * setter returns the same builder, so calls can be chained.
   */
  public static final class Builder {
    private DialBoardModule dialBoardModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    /**
     * checkNotNull throws a NullPointerException here, at the point of the call, so a null module
     * can never reach build().
     */
    public Builder dialBoardModule(DialBoardModule dialBoardModule) {
      this.dialBoardModule = Preconditions.checkNotNull(dialBoardModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    /**
     * This component must be supplied for build() to succeed, even though nothing in this class
     * reads from it after build() passes it on.
     */
    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * checkBuilderRequirement throws an IllegalStateException naming the class that is missing.
     * The checks run in the order shown, so if nothing was set the error names DialBoardModule.
     */
    public DialBoardComponent build() {
      Preconditions.checkBuilderRequirement(dialBoardModule, DialBoardModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new DialBoardComponentImpl(dialBoardModule, alchemyModule, alchemyComponent);
    }
  }

  /**
   * Holds the two modules for the direct helper calls and the provider fields for the presenter
   * path. One instance serves any number of inject calls.
   */
  private static final class DialBoardComponentImpl implements DialBoardComponent {
    private final DialBoardModule dialBoardModule;

    private final AlchemyModule alchemyModule;

    private final DialBoardComponentImpl dialBoardComponentImpl = this;

    /**
     * Every provider field is assigned exactly once, in initialize(), and the constructor calls
     * it. The fields are not final only because they are set outside the constructor body.
     */
    private Provider<DialBoardView> providesDialBoardViewProvider;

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

    private Provider<DialBoardInteractor> providesDialBoardInteractorProvider;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;

    private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;

    /**
     * This is the one provider wrapped in DoubleCheck, so its get() returns the same
     * DialBoardPresenterImpl for as long as this component lives.
     */
    private Provider<DialBoardPresenterImpl> provideDialBoardPresenterProvider;

    private DialBoardComponentImpl(DialBoardModule dialBoardModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {

      this.dialBoardModule = dialBoardModuleParam;
      this.alchemyModule = alchemyModuleParam;
      initialize(dialBoardModuleParam, alchemyModuleParam, alchemyComponentParam);

    }

    /**
     * This helper and the ones below it call the static factory methods each time they are
     * invoked, without caching anything. For example, two calls to alchemyGateway() make two
     * provideAlchemyGateway calls on the module.
     */
    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    /**
     * A token gateway needs a tenant configuration helper, and that helper is built from a new
     * UrlHelper, so one tokenApi() call makes three module calls.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * The authorized gateway depends on a SettingsHelper, which is itself built from the
     * application context and a Gson obtained on this call.
     */
    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * This call fans out to four gateway helpers. One networkManager() call therefore triggers the
     * gateway, token, authorized and static chains, plus one application-context call for each of
     * them.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    private PanicButtonInteractor panicButtonInteractor() {
      return AlchemyModule_ProvidesPanicButtonInteractorFactory.providesPanicButtonInteractor(alchemyModule, networkManager());
    }

    /**
     * This passes the provider objects, not instances, so the module decides when to call get().
     * It depends on initialize() having already assigned both providers, which the constructor
     * guarantees.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * This builds its own NetworkManager and SettingsHelper. When it is called together with
     * panicButtonInteractor(), each side asks the module for a separate NetworkManager.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    /**
     * Combines a panic-button interactor, a user-account interactor and a composite subscription.
     * All three are requested again on every call.
     */
    private PanicButtonPresenter panicButtonPresenter() {
      return DialBoardModule_ProvidesPanicButtonPresenterFactory.providesPanicButtonPresenter(dialBoardModule, panicButtonInteractor(), userAccountInteractor(), AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
    }

    /**
     * The module receives the cached implementation from the DoubleCheck provider, so repeated
     * calls pass the same DialBoardPresenterImpl to providesDialBoardPresenter.
     */
    private DialBoardPresenter dialBoardPresenter() {
      return DialBoardModule_ProvidesDialBoardPresenterFactory.providesDialBoardPresenter(dialBoardModule, provideDialBoardPresenterProvider.get());
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The dialog helper is built on a general helper that the module supplies on this call.
     */
    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The order of assignment matters, because each factory keeps the provider references it is
     * given. A provider used before its own line has run would be captured as null. For example,
     * the network manager line needs the context, gateway, token, authorized and static providers,
     * which are all assigned above it.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final DialBoardModule dialBoardModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      // The Firebase instance-ID and SMS-retriever providers are set first, because both the
      // Firebase network manager provider and the firebaseNetworkManager() helper take them as
      // arguments.
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      this.providesDialBoardViewProvider = DialBoardModule_ProvidesDialBoardViewFactory.create(dialBoardModuleParam);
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
      this.providesDialBoardInteractorProvider = DialBoardModule_ProvidesDialBoardInteractorFactory.create(dialBoardModuleParam, provideNetworkManagerProvider);
      this.provideFirebaseNetworkManagerProvider = AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
      this.provideUserAccountInteractorProvider = AlchemyModule_ProvideUserAccountInteractorFactory.create(alchemyModuleParam, provideNetworkManagerProvider, provideSettingsHelperProvider, provideFirebaseNetworkManagerProvider);
      // DoubleCheck synchronises the first get(), which creates the presenter from the view,
      // dial-board interactor and user-account interactor providers. Every later get() returns
      // that stored object without building the chain again.
      this.provideDialBoardPresenterProvider = DoubleCheck.provider(DialBoardModule_ProvideDialBoardPresenterFactory.create(dialBoardModuleParam, providesDialBoardViewProvider, providesDialBoardInteractorProvider, provideUserAccountInteractorProvider));
    }

    /**
     * Delegates to the private injector. The parameter name stands as declared, even though it
     * receives a DialBoardWindow.
     */
    @Override
    public void inject(DialBoardWindow contactPopupWindow) {
      injectDialBoardWindow(contactPopupWindow);
    }

    @Override
    public void inject(DialBoardFragment contactPopupWindow) {
      injectDialBoardFragment(contactPopupWindow);
    }

    /**
     * The panic-button presenter is set before the dial-board presenter. Each call builds a new
     * panic-button presenter, while the dial-board presenter wraps the cached implementation.
     */
    private DialBoardWindow injectDialBoardWindow(DialBoardWindow instance) {
      DialBoardWindow_MembersInjector.injectMPanicButtonPresenter(instance, panicButtonPresenter());
      DialBoardWindow_MembersInjector.injectDialBoardPresenter(instance, dialBoardPresenter());
      return instance;
    }

    /**
     * The fields inherited from the base fragment are filled first, then the fragment's own two
     * presenters. userAccountInteractor() here and the one inside panicButtonPresenter() each
     * build their own NetworkManager, so one fragment injection asks the module for three of them.
     */
    private DialBoardFragment injectDialBoardFragment(DialBoardFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      // This asks the module for Gson separately from the one used inside settingsHelper(), so the
      // two calls do not share a value through this class.
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      DialBoardFragment_MembersInjector.injectMPanicButtonPresenter(instance, panicButtonPresenter());
      // The returned instance is ignored by inject, and the fragment is modified in place.
      DialBoardFragment_MembersInjector.injectDialBoardPresenter(instance, dialBoardPresenter());
      return instance;
    }
  }
}
