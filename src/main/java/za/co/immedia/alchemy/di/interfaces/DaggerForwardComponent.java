/*
 * Assembles the objects that a ForwardPreviewFragment needs and injects them into it. A caller
 * gets a Builder from builder(), supplies a ForwardModule, an AlchemyModule and an
 * AlchemyComponent, and calls build(), which creates the component implementation. Its constructor
 * wires a chain of providers once in initialize(). Later inject calls fill the fragment's
 * base-class fields and then its own fields. The private helper methods call module factory
 * methods directly, so most dependencies are built fresh on every injection. The
 * ForwardPresenterImpl is the exception: it comes from a memoized provider and is shared by every
 * injection through the same component.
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
import za.co.immedia.alchemy.di.ForwardModule;
import za.co.immedia.alchemy.di.ForwardModule_ProvideForwardPresenterImplFactory;
import za.co.immedia.alchemy.di.ForwardModule_ProvideForwardViewFactory;
import za.co.immedia.alchemy.di.ForwardModule_ProvidesForwardInteractorFactory;
import za.co.immedia.alchemy.di.ForwardModule_ProvidesForwardPresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.ForwardPresenterImpl;
import za.co.immedia.alchemy.ui.chat.ForwardPreviewFragment;
import za.co.immedia.alchemy.ui.chat.ForwardPreviewFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Holds no state and cannot be instantiated, because the constructor is private; the only way in
 * is builder().
 */
@SuppressWarnings("unchecked")
public final class DaggerForwardComponent {
    private DaggerForwardComponent() {
    }

    /**
     * Each call returns a new, empty Builder, so separate builders never share modules or
     * components.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Keeps two kinds of wiring side by side. One kind is the provider fields, which feed the
     * memoized presenter. The other is the private helper methods, which build values on demand
     * for direct injection. Both paths read from the same two modules.
     */
    private static final class ForwardComponentImpl implements ForwardComponent {
        private final ForwardModule forwardModule;

        private final ForwardComponentImpl forwardComponentImpl = this;

        /**
         * Each provider field below is assigned exactly once, in initialize(), and is null before
         * that runs. Reading one earlier, for example from a helper called before the constructor
         * finishes, would fail.
         */
        private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

        private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

        private Provider<ForwardView> provideForwardViewProvider;

        private Provider<Context> provideApplicationContextProvider;

        private Provider<ResourceHelper> provideResourceHelperProvider;

        private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

        private Provider<UrlHelper> provideUrlHelperProvider;

        private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

        private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

        private Provider<Gson> provideGsonProvider;

        private Provider<SettingsHelper> provideSettingsHelperProvider;

        private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

        private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

        private Provider<NetworkManager> provideNetworkManagerProvider;

        private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;

        private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;

        private Provider<ForwardInteractor> providesForwardInteractorProvider;

        /**
         * The only provider wrapped in DoubleCheck. Its first get() builds the presenter, and
         * every later get() on this component returns that same instance.
         */
        private Provider<ForwardPresenterImpl> provideForwardPresenterImplProvider;

        /**
         * Kept so the helper methods can call module factory methods directly, without going
         * through a provider.
         */
        private final AlchemyModule alchemyModule;

        /**
         * The two module fields are set before initialize() runs. After that, every provider field
         * is ready before inject can be called on the finished object.
         */
        private ForwardComponentImpl(ForwardModule forwardModuleParam, AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
            this.alchemyModule = alchemyModuleParam;
            this.forwardModule = forwardModuleParam;
            initialize(forwardModuleParam, alchemyModuleParam, alchemyComponentParam);
        }

        /**
         * Each call asks the module for a fresh application context, then builds a ResourceHelper
         * from it. Nothing is cached, so two calls give two requests to the module.
         */
        private ResourceHelper resourceHelper() {
            return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
        }

        /**
         * The UrlHelper passed in is requested anew on each call, not reused between calls.
         */
        private TenantConfigurationHelper tenantConfigurationHelper() {
            return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
        }

        private AlchemyGateway alchemyGateway() {
            return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
        }

        /**
         * This calls tenantConfigurationHelper(), so each token gateway also triggers a fresh
         * UrlHelper and TenantConfigurationHelper request.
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
         * Builds the whole gateway graph on every call. For example, one networkManager() call
         * makes one alchemyGateway() call, one tokenApi() call (which makes one
         * tenantConfigurationHelper() call), one alchemyAuthorizedGateway() call (which makes one
         * settingsHelper() call) and one alchemyStaticGateway() call. Counting its own request,
         * that is five application-context requests in total.
         */
        private NetworkManager networkManager() {
            return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
        }

        /**
         * Unlike the other helpers, this passes the provider objects themselves rather than
         * resolved values. That is why it depends on initialize() having assigned those two
         * fields.
         */
        private FirebaseNetworkManager firebaseNetworkManager() {
            return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
        }

        /**
         * SettingsHelper is requested twice here. It is built once inside networkManager(),
         * through alchemyAuthorizedGateway(), and once directly for the interactor. So one call
         * yields two settingsHelper() calls, unless the module itself caches.
         */
        private UserAccountInteractor userAccountInteractor() {
            return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
        }

        private DialogHelper dialogHelper() {
            return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
        }

        /**
         * The impl comes from the memoized provider, so every injection through this component
         * gets the same ForwardPresenterImpl. The module's providesForwardPresenter method is
         * still called on each injection.
         */
        private ForwardPresenter forwardPresenter() {
            return ForwardModule_ProvidesForwardPresenterFactory.providesForwardPresenter(forwardModule, provideForwardPresenterImplProvider.get());
        }

        /**
         * Order matters. Each create call receives provider fields that must already be assigned
         * above it. For example, the network manager line reads four gateway providers and the
         * context provider. Moving it above any of them would pass null into the factory.
         */
        private void initialize(final ForwardModule forwardModuleParam, final AlchemyModule alchemyModuleParam,
                                final AlchemyComponent alchemyComponentParam) {
            this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
            this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
            this.provideForwardViewProvider = ForwardModule_ProvideForwardViewFactory.create(forwardModuleParam);
            this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
            this.provideResourceHelperProvider = AlchemyModule_ProvideResourceHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
            this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
            this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
            this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);
            this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
            this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
            this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
            this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
            this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
            this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);
            this.provideFirebaseNetworkManagerProvider = AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
            this.provideUserAccountInteractorProvider = AlchemyModule_ProvideUserAccountInteractorFactory.create(alchemyModuleParam, provideNetworkManagerProvider, provideSettingsHelperProvider, provideFirebaseNetworkManagerProvider);
            this.providesForwardInteractorProvider = ForwardModule_ProvidesForwardInteractorFactory.create(forwardModuleParam, provideNetworkManagerProvider);
            // The presenter impl is built through this provider chain, not through the helper
            // methods. Its ResourceHelper and UserAccountInteractor are therefore requested
            // separately from the ones injected directly into the fragment.
            this.provideForwardPresenterImplProvider = DoubleCheck.provider(ForwardModule_ProvideForwardPresenterImplFactory.create(forwardModuleParam, provideForwardViewProvider, provideResourceHelperProvider, provideUserAccountInteractorProvider, providesForwardInteractorProvider));
        }

        /**
         * Fills every injectable field of the given fragment. It can be called repeatedly; each
         * call requests new helpers but reuses the component's presenter impl.
         */
        @Override
        public void inject(ForwardPreviewFragment forwardPreviewFragment) {
            injectForwardPreviewFragment(forwardPreviewFragment);
        }

        /**
         * Sets the BaseFragment fields first and the ForwardPreviewFragment fields after them. It
         * returns the same instance it was given, so calls can be chained.
         */
        private ForwardPreviewFragment injectForwardPreviewFragment(ForwardPreviewFragment instance) {
            BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
            BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
            // The image loader and the Gson below are requested straight from the module on each
            // injection. The Gson is a separate request from the one made inside settingsHelper().
            BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
            BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
            BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
            BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
            // Each fragment injected by this component receives a presenter backed by the same
            // ForwardPresenterImpl.
            ForwardPreviewFragment_MembersInjector.injectMForwardPresenter(instance, forwardPresenter());
            // A new composite subscription is requested for each injected fragment, not shared
            // across fragments.
            ForwardPreviewFragment_MembersInjector.injectMCompositeSubscription(instance, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
            return instance;
        }
    }

    /**
     * Collects the three required inputs. Setters can be called in any order and any number of
     * times; the last non-null value wins.
     */
    public static final class Builder {
        private ForwardModule forwardModule;

        private AlchemyModule alchemyModule;

        private AlchemyComponent alchemyComponent;

        private Builder() {
        }

        /**
         * checkNotNull throws NullPointerException at once on a null argument, so a null never
         * reaches build(). The same holds for the other two setters.
         */
        public Builder forwardModule(ForwardModule forwardModuleParam) {
            this.forwardModule = Preconditions.checkNotNull(forwardModuleParam);
            return this;
        }

        public Builder alchemyModule(AlchemyModule alchemyModuleParam) {
            this.alchemyModule = Preconditions.checkNotNull(alchemyModuleParam);
            return this;
        }

        public Builder alchemyComponent(AlchemyComponent alchemyComponentParam) {
            this.alchemyComponent = Preconditions.checkNotNull(alchemyComponentParam);
            return this;
        }

        /**
         * Each of the three inputs must have been set, or checkBuilderRequirement throws
         * IllegalStateException naming the missing class. Every build() call creates a new
         * component with its own presenter impl, even when it reuses the same modules.
         */
        public ForwardComponent build() {
            Preconditions.checkBuilderRequirement(forwardModule, ForwardModule.class);
            Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
            Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
            return new ForwardComponentImpl(forwardModule, alchemyModule, alchemyComponent);
        }
    }
}
