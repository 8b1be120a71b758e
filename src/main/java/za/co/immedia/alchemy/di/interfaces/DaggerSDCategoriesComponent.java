/*
 * Wires the objects behind the SD categories fragment and injects them into it. A Builder collects
 * two modules and a parent component, then build() creates one component whose initialize step
 * links a chain of providers. Unscoped providers call a module method on every get(), while
 * DoubleCheck-wrapped ones keep their first instance for the component's lifetime. The presenter
 * impl, use case, listeners and adapter refer to each other in loops, so a DelegateFactory stands
 * in for the presenter impl until all its dependencies exist. inject() then fills the fragment's
 * base-class fields from direct module calls and its own fields from the cached presenter chain.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rx.subscriptions.CompositeSubscription;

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
import za.co.immedia.alchemy.di.SDCategoriesModule;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesAdapterFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesPresenterFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesUseCaseFactory;
import za.co.immedia.alchemy.di.SDCategoriesModule_ProvideSDCategoriesViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDCategoriesFragment;
import za.co.immedia.alchemy.ui.services.SDCategoriesFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesPresenter;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * The only entry point is builder(); the private constructor keeps this outer class from being
 * instantiated.
 */
public final class DaggerSDCategoriesComponent {
  private DaggerSDCategoriesComponent() {}

  /**
   * Each call returns a new, empty Builder, and nothing is shared between builders.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the three inputs until build(). Every setter returns this, so the calls can be chained
   * in any order.
   */
  public static final class Builder {
    private SDCategoriesModule sDCategoriesModule;

    private AlchemyComponent alchemyComponent;

    private AlchemyModule alchemyModule;

    private Builder() {}

    /**
     * Fails unless all three inputs were set, so a missing module shows up here rather than as a
     * null at first use. Each call creates a separate component with its own cached instances,
     * although the module objects passed in are shared between them.
     */
    public SDCategoriesComponent build() {
      Preconditions.checkBuilderRequirement(sDCategoriesModule, SDCategoriesModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new SDCategoriesComponentImpl(this);
    }

    /**
     * A null module is rejected at once by checkNotNull instead of being stored. A second call
     * replaces the earlier module.
     */
    public Builder sDCategoriesModule(SDCategoriesModule sDCategoriesModule) {
      this.sDCategoriesModule = Preconditions.checkNotNull(sDCategoriesModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    /**
     * Required by build() like the two modules, and rejected here if null.
     */
    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }
  }

  /**
   * One instance owns one set of DoubleCheck caches. Two fragments injected through the same
   * component therefore share the presenter, adapter and use case.
   */
  private static final class SDCategoriesComponentImpl implements SDCategoriesComponent {
    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    /**
     * Unscoped, so each get() asks the module again. The fragment receives this provider itself
     * rather than a value.
     */
    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<SDCategoriesView> provideSDCategoriesViewProvider;

    private Provider<SDCategoriesInteractorListener> provideSDCategoriesUsaCaseListenerProvider;

    private Provider<SDCategoriesPresenterImpl> provideSDCategoriesPresenterImplProvider;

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

    private Provider<SDCategoriesInteractor> provideSDCategoriesUseCaseProvider;

    private Provider<SDCategoriesAdapterListener> provideSDCategoriesAdapterListenerProvider;

    private Provider<SDCategoriesAdapter> provideSDCategoriesAdapterProvider;

    /**
     * Scoped wrapper over the presenter impl provider; its first get() builds the whole presenter
     * chain.
     */
    private Provider<SDCategoriesPresenter> provideSDCategoriesPresenterProvider;

    /**
     * Kept so the helper methods below can call module methods directly without going through a
     * Provider.
     */
    private AlchemyModule alchemyModule;

    private SDCategoriesComponentImpl(Builder builder) {
      initialize(builder);
    }

    /**
     * This helper and the ones below call the module's provide methods directly on every call,
     * with no caching in this class. Each injection therefore asks the module again for every
     * object, including nested ones such as the application context.
     */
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
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(
          alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Builds each gateway through its own helper call, so settingsHelper() runs once here via
     * alchemyAuthorizedGateway() and again in userAccountInteractor(). These objects are separate
     * from the NetworkManager handed to the use case through provideNetworkManagerProvider, unless
     * the module itself returns shared instances.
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
     * Passes the two providers themselves, not their values, so the module decides when and how
     * often to obtain a FirebaseInstanceId and an SmsRetrieverClient.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(
          alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Runs once per injection and combines the network manager, settings helper and Firebase
     * manager built by the helpers above.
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
     * The unchecked casts are needed because the DelegateFactory and the presenter providers are
     * passed around as raw Provider. Order matters: each provider must be created before any
     * provider that takes it as an argument. Nothing calls get() during setup, so the unfilled
     * delegate is never read here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
      // Stored first, because the helper methods used by inject() read this field rather than the
      // builder.
      this.alchemyModule = builder.alchemyModule;
      this.provideFirebaseInstanceIdProvider =
          AlchemyModule_ProvideFirebaseInstanceIdFactory.create(builder.alchemyModule);
      this.provideSmsRetrieverClientProvider =
          AlchemyModule_ProvideSmsRetrieverClientFactory.create(builder.alchemyModule);
      this.provideCompositeSubscriptionProvider =
          AlchemyModule_ProvideCompositeSubscriptionFactory.create(builder.alchemyModule);
      // Cached, so the presenter receives the same view instance for the life of this component.
      this.provideSDCategoriesViewProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesViewFactory.create(builder.sDCategoriesModule));
      // The presenter impl depends on providers that themselves need it, so a delegate breaks the cycle
      this.provideSDCategoriesPresenterImplProvider =
          (Provider) new DelegateFactory<SDCategoriesPresenterImpl>();
      // Receives the delegate instead of a presenter, because the presenter impl does not exist
      // yet. The listener can reach the presenter only through the delegate, and only after
      // setDelegate below.
      this.provideSDCategoriesUsaCaseListenerProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesUsaCaseListenerFactory.create(
                  builder.sDCategoriesModule, provideSDCategoriesPresenterImplProvider));
      this.provideApplicationContextProvider =
          AlchemyModule_ProvideApplicationContextFactory.create(builder.alchemyModule);
      this.provideAlchemyGatewayProvider =
          AlchemyModule_ProvideAlchemyGatewayFactory.create(
              builder.alchemyModule, provideApplicationContextProvider);
      this.provideUrlHelperProvider =
          AlchemyModule_ProvideUrlHelperFactory.create(builder.alchemyModule);
      this.provideTenantConfigurationHelperProvider =
          AlchemyModule_ProvideTenantConfigurationHelperFactory.create(
              builder.alchemyModule, provideUrlHelperProvider);
      this.provideAlchemyTokenGatewayProvider =
          AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(
              builder.alchemyModule,
              provideApplicationContextProvider,
              provideTenantConfigurationHelperProvider);
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(builder.alchemyModule);
      this.provideSettingsHelperProvider =
          AlchemyModule_ProvideSettingsHelperFactory.create(
              builder.alchemyModule, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider =
          AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(
              builder.alchemyModule,
              provideApplicationContextProvider,
              provideSettingsHelperProvider);
      this.provideAlchemyStaticGatewayProvider =
          AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(
              builder.alchemyModule, provideApplicationContextProvider);
      this.provideNetworkManagerProvider =
          AlchemyModule_ProvideNetworkManagerFactory.create(
              builder.alchemyModule,
              provideApplicationContextProvider,
              provideAlchemyGatewayProvider,
              provideAlchemyTokenGatewayProvider,
              provideAlchemyAuthorizedGatewayProvider,
              provideAlchemyStaticGatewayProvider);
      // The use case receives the listener that points back at the presenter, the unscoped
      // composite subscription provider and the network manager provider. Caching makes it a
      // single use case per component.
      this.provideSDCategoriesUseCaseProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesUseCaseFactory.create(
                  builder.sDCategoriesModule,
                  provideSDCategoriesUsaCaseListenerProvider,
                  provideCompositeSubscriptionProvider,
                  provideNetworkManagerProvider));
      // Like the use-case listener, this holds the delegate, which closes the second loop:
      // presenter, then adapter, then adapter listener, then back to the presenter.
      this.provideSDCategoriesAdapterListenerProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesAdapterListenerFactory.create(
                  builder.sDCategoriesModule, provideSDCategoriesPresenterImplProvider));
      // Scoped adapter built from the cached adapter listener, so the presenter and any later
      // lookups see one adapter.
      this.provideSDCategoriesAdapterProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesAdapterFactory.create(
                  builder.sDCategoriesModule, provideSDCategoriesAdapterListenerProvider));
      // Completes both loops by pointing the delegate at the real, cached presenter impl. This
      // must run after the view, use case and adapter providers exist and before any get().
      // DelegateFactory throws if get() is called before a delegate is set, and it allows only one
      // setDelegate per delegate.
      DelegateFactory.setDelegate(
          provideSDCategoriesPresenterImplProvider,
          (Provider)
              DoubleCheck.provider(
                  SDCategoriesModule_ProvideSDCategoriesPresenterImplFactory.create(
                      builder.sDCategoriesModule,
                      provideSDCategoriesViewProvider,
                      provideSDCategoriesUseCaseProvider,
                      provideSDCategoriesAdapterProvider)));
      // Exposes the cached presenter impl as the SDCategoriesPresenter interface. The raw cast
      // lets a Provider of the impl type be passed where the interface type is expected.
      this.provideSDCategoriesPresenterProvider =
          DoubleCheck.provider(
              SDCategoriesModule_ProvideSDCategoriesPresenterFactory.create(
                  builder.sDCategoriesModule, (Provider) provideSDCategoriesPresenterImplProvider));
    }

    /**
     * Each call re-injects all fields. Base-class helpers are built again, while the presenter
     * stays the same instance for this component.
     */
    @Override
    public void inject(SDCategoriesFragment sdCategoriesFragment) {
      injectSDCategoriesFragment(sdCategoriesFragment);
    }

    /**
     * Fills the base-class fields first, then the fragment's own fields, and returns the same
     * instance it was given.
     */
    private SDCategoriesFragment injectSDCategoriesFragment(SDCategoriesFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, tenantConfigurationHelper());
      // The image loader and Gson come straight from the module on each injection.
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // The fragment receives the unscoped provider, so it can ask the module for a new
      // CompositeSubscription whenever it calls get().
      SDCategoriesFragment_MembersInjector.injectCompositeSubscriptionProvider(
          instance, provideCompositeSubscriptionProvider);
      // The first get() on this component creates the presenter impl, view, use case, listeners
      // and adapter in dependency order. Later calls return the cached presenter.
      SDCategoriesFragment_MembersInjector.injectSdCategoriesPresenter(
          instance, provideSDCategoriesPresenterProvider.get());
      return instance;
    }
  }
}
