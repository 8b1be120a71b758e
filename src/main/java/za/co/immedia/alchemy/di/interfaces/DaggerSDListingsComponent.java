/*
 * Builds the object graph for a listings screen and injects an SDListingsFragment with it. A
 * static builder collects two modules and a parent component, checks that each was supplied, and
 * hands them to the component implementation, whose constructor stores the AlchemyModule and then
 * runs initialize to wire a chain of providers. Dependencies for the base fragment are produced on
 * every injection by private helpers that call module factory methods directly. The listings
 * interactor, adapter, listeners and presenters sit behind DoubleCheck providers, so each is built
 * once per component. A DelegateFactory breaks the cycle between the presenter implementation and
 * the listeners that need it.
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
import za.co.immedia.alchemy.di.SDListingsModule;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsAdapterFactory;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsAdapterListenerFactory;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsInteractorFactory;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsInteractorListenerFactory;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsPresenterFactory;
import za.co.immedia.alchemy.di.SDListingsModule_ProvideSDListingsPresenterImplFactory;
import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDListingsFragment;
import za.co.immedia.alchemy.ui.services.SDListingsFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter;
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Has a private constructor and is never instantiated; components are only obtained through
 * builder().
 */
public final class DaggerSDListingsComponent {
  private DaggerSDListingsComponent() {}

  /**
   * Each call returns a new, empty Builder, so separately built components never share their
   * cached listings objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the wired providers for one component; one instance serves every inject call made on it,
   * which is what makes the DoubleCheck-scoped objects shared across those calls.
   */
  private static final class SDListingsComponentImpl implements SDListingsComponent {
    /**
     * Kept so the private helper methods can call the module's factory methods at injection time,
     * long after initialize has finished.
     */
    private final AlchemyModule alchemyModule;

    private final SDListingsComponentImpl sDListingsComponentImpl = this;

    private Provider<UrlHelper> provideUrlHelperProvider;

    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<SDListingsInteractorListener> provideSDListingsInteractorListenerProvider;

    /**
     * Not wrapped in DoubleCheck, so every get() goes back to the module method; the fragment
     * receives this provider itself rather than one value.
     */
    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<SDListingsInteractor> provideSDListingsInteractorProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<ResourceHelper> provideResourceHelperProvider;

    private Provider<SDListingsAdapter> provideSDListingsAdapterProvider;

    private Provider<SDListingsAdapterListener> provideSDListingsAdapterListenerProvider;

    /**
     * Starts as an unset DelegateFactory and is bound at the end of initialize; other providers
     * hold this reference before it has a target.
     */
    private Provider<SDListingsPresenterImpl> provideSDListingsPresenterImplProvider;

    /**
     * Wraps the implementation provider and is cached, so the fragment and the listeners resolve
     * to objects built from the same presenter implementation.
     */
    private Provider<SDListingsPresenter> provideSDListingsPresenterProvider;

    /**
     * The module field is assigned before initialize, although initialize uses only its
     * parameters; the helpers that read the field run only later, from inject.
     */
    private SDListingsComponentImpl(
        SDListingsModule sDListingsModuleParam,
        AlchemyModule alchemyModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      initialize(sDListingsModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    /**
     * Calls the module directly rather than going through provideResourceHelperProvider, so the
     * fragment's helper comes from a separate module call from the one the adapter's provider
     * makes.
     */
    private ResourceHelper resourceHelper() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    /**
     * Each call rebuilds the full network chain, the settings helper and the Firebase manager
     * through their helpers; nothing here is cached between injections.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private AlchemyGateway alchemyGateway() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TokenApi tokenApi() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(this.alchemyModule));
    }

    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * A single call reaches provideApplicationContext six times: once here, once each in
     * alchemyGateway, tokenApi and alchemyStaticGateway, and twice through
     * alchemyAuthorizedGateway, which calls it and also calls settingsHelper.
     */
    private NetworkManager networkManager() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    private FirebaseNetworkManager firebaseNetworkManager() {
      // Passes the two providers themselves, not values from them, so when they are queried is
      // left to the module's factory method; both are assigned at the start of initialize, so they
      // are set by the time inject can reach this.
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * The general helper passed in is also produced by a direct module call, so each injection
     * gets whatever that module method returns at that moment.
     */
    private DialogHelper dialogHelper() {
      AlchemyModule alchemyModule = this.alchemyModule;
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private void initialize(final SDListingsModule sDListingsModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      // These two providers are read outside initialize, by firebaseNetworkManager, and are kept
      // unscoped.
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      // The presenter impl depends on providers that depend on it, so it is bound at the end.
      this.provideSDListingsPresenterImplProvider = new DelegateFactory<>();
      // Receives the still-unset presenter delegate; DoubleCheck defers building the listener
      // until its first get(), which must not happen before setDelegate runs.
      this.provideSDListingsInteractorListenerProvider = DoubleCheck.provider(SDListingsModule_ProvideSDListingsInteractorListenerFactory.create(sDListingsModuleParam, provideSDListingsPresenterImplProvider));
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
      // These unscoped application providers mirror the private helpers but feed the cached
      // interactor instead of the fragment.
      this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
      this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);
      this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      // Unscoped itself, but it is read only through the cached interactor below, so one component
      // ends up holding one network manager from it.
      this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);
      // Part of the cycle: the interactor needs the listener, the listener needs the presenter
      // implementation, and the presenter implementation needs this interactor.
      this.provideSDListingsInteractorProvider = DoubleCheck.provider(SDListingsModule_ProvideSDListingsInteractorFactory.create(sDListingsModuleParam, provideSDListingsInteractorListenerProvider, provideCompositeSubscriptionProvider, provideNetworkManagerProvider));
      // Second consumer of the unset delegate, which creates a second path back to the presenter
      // implementation through the adapter.
      this.provideSDListingsAdapterListenerProvider = DoubleCheck.provider(SDListingsModule_ProvideSDListingsAdapterListenerFactory.create(sDListingsModuleParam, provideSDListingsPresenterImplProvider));
      this.provideResourceHelperProvider = AlchemyModule_ProvideResourceHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      // Uses the provider versions of the resource and settings helpers, which are separate from
      // the ones the fragment gets through the private helpers.
      this.provideSDListingsAdapterProvider = DoubleCheck.provider(SDListingsModule_ProvideSDListingsAdapterFactory.create(sDListingsModuleParam, provideSDListingsAdapterListenerProvider, provideResourceHelperProvider, provideSettingsHelperProvider));
      // Closes the cycle: every provider that captured the delegate exists by now, and no get()
      // has run yet, so the delegate is set before anything can ask it for a value.
      DelegateFactory.setDelegate(provideSDListingsPresenterImplProvider, DoubleCheck.provider(SDListingsModule_ProvideSDListingsPresenterImplFactory.create(sDListingsModuleParam, provideSDListingsInteractorProvider, provideSDListingsAdapterProvider, provideResourceHelperProvider)));
      // Assigned last because it reads the delegate; moving it earlier would still work, but
      // moving setDelegate after any get() call would not.
      this.provideSDListingsPresenterProvider = DoubleCheck.provider(SDListingsModule_ProvideSDListingsPresenterFactory.create(sDListingsModuleParam, provideSDListingsPresenterImplProvider));
    }

    @Override
    public void inject(SDListingsFragment sdListingsFragment) {
      injectSDListingsFragment(sdListingsFragment);
    }

    /**
     * Base-fragment fields are set first and the listings fields last; on the first call, the
     * presenter lookup builds the whole cached listings graph.
     */
    private SDListingsFragment injectSDListingsFragment(SDListingsFragment instance) {
      // Each of the six base-fragment values comes from a fresh module call for this injection and
      // not from the component's provider fields.
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // The first call constructs the presenter implementation together with its interactor,
      // adapter and listeners; later injections through this component receive the same presenter.
      SDListingsFragment_MembersInjector.injectSdListingsPresenter(instance, provideSDListingsPresenterProvider.get());
      // The provider is injected instead of a value, so the fragment can ask the module for a
      // subscription container again each time it calls get().
      SDListingsFragment_MembersInjector.injectCompositeSubscriptionProvider(instance, provideCompositeSubscriptionProvider);
      return instance;
    }
  }

  /**
   * Setters reject null at once through checkNotNull; calling a setter again replaces the earlier
   * value, and only the values present when build runs are used.
   */
  public static final class Builder {
    private SDListingsModule sDListingsModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder sDListingsModule(SDListingsModule sDListingsModule) {
      this.sDListingsModule = Preconditions.checkNotNull(sDListingsModule);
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
     * Each checkBuilderRequirement throws if its setter was never called, naming the missing
     * class; calling build again reuses the same modules but creates a component with its own
     * cached objects.
     */
    public SDListingsComponent build() {
      Preconditions.checkBuilderRequirement(sDListingsModule, SDListingsModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new SDListingsComponentImpl(sDListingsModule, alchemyModule, alchemyComponent);
    }
  }
}
