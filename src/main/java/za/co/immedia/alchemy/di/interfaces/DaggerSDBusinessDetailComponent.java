/*
 * Builds the object graph for the business detail screen and injects it into
 * SDBusinessDetailFragment. A Builder collects two modules and a parent component, then build
 * checks that all three are set and creates the component. The component's initialize step links
 * providers in dependency order without creating any values. The interactor, its listener and both
 * presenter providers are cached once per component, while the other module providers call their
 * module method on each get. The presenter implementation and the interactor listener depend on
 * each other, and a DelegateFactory placeholder that is filled in later breaks that cycle.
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
import za.co.immedia.alchemy.di.SDBusinessDetailModule;
import za.co.immedia.alchemy.di.SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory;
import za.co.immedia.alchemy.di.SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory;
import za.co.immedia.alchemy.di.SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory;
import za.co.immedia.alchemy.di.SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory;
import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailFragment;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailFragment_MembersInjector;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailPresenterImpl;
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter;
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

@SuppressWarnings("ALL")
public final class DaggerSDBusinessDetailComponent {
  /**
   * The constructor is private, so the static builder is the only way to get a component.
   */
  private DaggerSDBusinessDetailComponent() {
  }

  /**
   * Each call returns a new, empty Builder, and each build from it gives an independent graph
   * whose cached instances are not shared with other components.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * The component keeps alchemyModule in a field because the helper methods below call module
   * provide methods directly each time a fragment is injected, not only when the providers are
   * linked.
   */
  private static final class SDBusinessDetailComponentImpl implements SDBusinessDetailComponent {
    private final AlchemyModule alchemyModule;

    private final SDBusinessDetailComponentImpl sDBusinessDetailComponentImpl = this;

    /**
     * Only firebaseNetworkManager uses the Firebase instance id and SMS retriever providers, and
     * it passes them on as providers rather than as values.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    /**
     * This provider is cached, so every consumer of the listener within one component gets the
     * same listener object.
     */
    private Provider<SDBusinessDetailInteractorListener> provideSDBusinessDetailInteractorListenerProvider;

    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<Context> provideApplicationContextProvider;

    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

    private Provider<UrlHelper> provideUrlHelperProvider;

    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

    /**
     * This provider is not cached, so each get calls the module again and passes it the four
     * gateway providers.
     */
    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<SDBusinessDetailInteractor> provideSDBusinessDetailInteractorProvider;

    private Provider<ResourceHelper> provideResourceHelperProvider;

    /**
     * The field is assigned inside the listener's initializer, as a DelegateFactory, before it has
     * a real target.
     */
    private Provider<SDBusinessDetailPresenterImpl> provideSDBusinessDetailPresenterImplProvider;

    private Provider<SDBusinessDetailPresenter> provideSDBusinessDetailPresenterProvider;

    /**
     * The module is stored before initialize runs because the inject helpers read the field later,
     * while initialize uses the parameter.
     */
    private SDBusinessDetailComponentImpl(SDBusinessDetailModule sDBusinessDetailModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      initialize(sDBusinessDetailModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    /**
     * Each provider is created only after the providers it receives as arguments, which is why the
     * context, URL and settings providers come early. Moving a line above one of its inputs would
     * pass a null provider into the factory.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SDBusinessDetailModule sDBusinessDetailModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      // The listener needs the presenter implementation, which needs the interactor, which needs
      // the listener. An empty DelegateFactory stands in for the presenter implementation here,
      // and calling get on it before setDelegate below fails.
      this.provideSDBusinessDetailInteractorListenerProvider = DoubleCheck.provider(SDBusinessDetailModule_ProvideSDBusinessDetailInteractorListenerFactory.create(sDBusinessDetailModuleParam, provideSDBusinessDetailPresenterImplProvider = new DelegateFactory<>()));
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
      this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
      this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);
      // The token gateway uses the tenant configuration helper, which in turn uses the URL helper,
      // so both are linked above it.
      this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      // The settings helper is built from the context and Gson. It also feeds the authorized
      // gateway and the presenter implementation.
      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);
      // The interactor is cached and receives the listener provider, so the cycle is resolved when
      // the interactor is first obtained, not here.
      this.provideSDBusinessDetailInteractorProvider = DoubleCheck.provider(SDBusinessDetailModule_ProvideSDBusinessDetailInteractorFactory.create(sDBusinessDetailModuleParam, provideSDBusinessDetailInteractorListenerProvider, provideCompositeSubscriptionProvider, provideNetworkManagerProvider));
      this.provideResourceHelperProvider = AlchemyModule_ProvideResourceHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      // This closes the cycle. It must run after the interactor and resource helper providers are
      // assigned. Because the target is cached, the listener and the presenter share one presenter
      // implementation within this component.
      DelegateFactory.setDelegate(provideSDBusinessDetailPresenterImplProvider, DoubleCheck.provider(SDBusinessDetailModule_ProvideSDBusinessDetailPresenterImplFactory.create(sDBusinessDetailModuleParam, provideSDBusinessDetailInteractorProvider, provideSettingsHelperProvider, provideResourceHelperProvider)));
      // The interface-typed presenter is cached too, and it wraps the same presenter
      // implementation provider.
      this.provideSDBusinessDetailPresenterProvider = DoubleCheck.provider(SDBusinessDetailModule_ProvideSDBusinessDetailPresenterFactory.create(sDBusinessDetailModuleParam, provideSDBusinessDetailPresenterImplProvider));
    }

    @Override
    public void inject(SDBusinessDetailFragment sdBusinessDetailFragment) {
      injectSDBusinessDetailFragment(sdBusinessDetailFragment);
    }

    /**
     * A new FirebaseNetworkManager is requested from the module on each call, so each injected
     * fragment gets its own.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    private UserAccountInteractor userAccountInteractor() {
      // The network manager and settings helper are obtained when this runs, and network manager's
      // provider is not cached, so its module method runs on each call.
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, provideNetworkManagerProvider.get(), provideSettingsHelperProvider.get(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper() {
      // A general helper is requested from the module on each call and is used only to build this
      // dialog helper.
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The base fragment fields are set first, then the fragment's own fields, and the same
     * instance is returned.
     */
    private SDBusinessDetailFragment injectSDBusinessDetailFragment(
        SDBusinessDetailFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, provideResourceHelperProvider.get());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, provideTenantConfigurationHelperProvider.get());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      // Gson comes straight from the module method here, not through provideGsonProvider, so it is
      // a separate request from the one that feeds the settings helper.
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // Because this provider is cached, injecting several fragments with one component gives them
      // the same presenter.
      SDBusinessDetailFragment_MembersInjector.injectSdBusinessDetailPresenter(instance, provideSDBusinessDetailPresenterProvider.get());
      // The fragment receives the provider itself rather than a value, so it can call get later.
      // Since this provider is not cached, each get calls the module method again.
      SDBusinessDetailFragment_MembersInjector.injectCompositeSubscriptionProvider(instance, provideCompositeSubscriptionProvider);
      return instance;
    }
  }

  /**
   * Each setter rejects null at once through checkNotNull, and calling a setter again replaces the
   * earlier value.
   */
  public static final class Builder {
    private SDBusinessDetailModule sDBusinessDetailModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder sDBusinessDetailModule(SDBusinessDetailModule sDBusinessDetailModule) {
      this.sDBusinessDetailModule = Preconditions.checkNotNull(sDBusinessDetailModule);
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
     * All three dependencies are required. If any was never set, checkBuilderRequirement throws
     * before the component is created, and the message names the missing class.
     */
    public SDBusinessDetailComponent build() {
      Preconditions.checkBuilderRequirement(sDBusinessDetailModule, SDBusinessDetailModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new SDBusinessDetailComponentImpl(sDBusinessDetailModule, alchemyModule, alchemyComponent);
    }
  }
}
