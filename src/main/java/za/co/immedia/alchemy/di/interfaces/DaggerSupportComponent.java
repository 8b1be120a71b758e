/*
 * Assembles the object graph for the support screen. A fluent Builder collects a SupportModule, an
 * AlchemyModule and an AlchemyComponent, and build() stops unless all three were set. The
 * resulting SupportComponentImpl wires Provider fields once in initialize() and also has private
 * helper methods that call the module factory methods directly each time they are asked.
 * inject(SupportActivity) then fills the activity's helper, presenter and user-account fields. The
 * presenter is the only object this class memoizes; every other dependency is requested from its
 * module again on each use.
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
import za.co.immedia.alchemy.di.SupportModule;
import za.co.immedia.alchemy.di.SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory;
import za.co.immedia.alchemy.di.SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory;
import za.co.immedia.alchemy.di.SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory;
import za.co.immedia.alchemy.di.SupportModule_ProvidesSupportView$app_icorafmReleaseFactory;
import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.support.SupportActivity;
import za.co.immedia.alchemy.ui.support.SupportActivity_MembersInjector;
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter;
import za.co.immedia.alchemy.ui.support.interfaces.SupportView;
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Only a holder for the static builder; the private constructor keeps it from being instantiated.
 */
public final class DaggerSupportComponent {
    private DaggerSupportComponent() {
    }

    /**
     * Returns a new Builder on every call, so separate callers never share builder state.
     */
    public static DaggerSupportComponent.Builder builder() {
        return new DaggerSupportComponent.Builder();
    }

    /**
     * Setters may be called in any order, and calling one twice keeps only the last value.
     */
    public static final class Builder {
        private SupportModule supportModule;

        private AlchemyModule alchemyModule;

        private AlchemyComponent alchemyComponent;

        private Builder() {
        }

        public DaggerSupportComponent.Builder supportModule(SupportModule supportModule) {
            // checkNotNull throws a NullPointerException at once on null, so a missing module
            // fails at the setter rather than later inside build().
            this.supportModule = Preconditions.checkNotNull(supportModule);
            return this;
        }

        public DaggerSupportComponent.Builder alchemyModule(AlchemyModule alchemyModule) {
            this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
            return this;
        }

        public DaggerSupportComponent.Builder alchemyComponent(AlchemyComponent alchemyComponent) {
            this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
            return this;
        }

        public SupportComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the class when its
            // setter was never called, so every one of the three inputs is mandatory.
            Preconditions.checkBuilderRequirement(supportModule, SupportModule.class);
            Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
            Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
            // Each build() makes an independent component, so two builds share the module objects
            // but each gets its own memoized presenter.
            return new SupportComponentImpl(supportModule, alchemyModule, alchemyComponent);
        }
    }

    private static final class SupportComponentImpl implements SupportComponent {
        private final AlchemyModule alchemyModule;

        private final SupportModule supportModule;

        private final SupportComponentImpl supportComponentImpl = this;

        /**
         * Provider fields cannot be final because they are assigned in initialize(); they stay
         * null until the constructor has finished.
         */
        private Provider<SupportView> providesSupportView$app_icorafmReleaseProvider;

        private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

        private Provider<Context> provideApplicationContextProvider;

        private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

        private Provider<UrlHelper> provideUrlHelperProvider;

        private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

        private Provider<Gson> provideGsonProvider;

        private Provider<SettingsHelper> provideSettingsHelperProvider;

        private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

        private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

        private Provider<NetworkManager> provideNetworkManagerProvider;

        private Provider<SupportInteractor> providesSupportInteractor$app_icorafmReleaseProvider;

        private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

        /**
         * Holds the DoubleCheck-wrapped provider, so supportPresenter() receives one shared
         * SupportPresenterImpl for the life of this component.
         */
        private Provider<SupportPresenterImpl> provideDialboardPresenter$app_icorafmReleaseProvider;

        private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

        private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

        private SupportComponentImpl(SupportModule supportModuleParam,
            AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
            // The module fields are stored before initialize() runs. The helper methods below read
            // these fields, while initialize() works from the parameters.
            this.alchemyModule = alchemyModuleParam;
            this.supportModule = supportModuleParam;
            initialize(supportModuleParam, alchemyModuleParam, alchemyComponentParam);
        }

        /**
         * Builds a UrlHelper first and passes it in. Nothing is cached, so each call asks the
         * module for both objects again.
         */
        private TenantConfigurationHelper tenantConfigurationHelper() {
            return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
        }

        private DialogHelper dialogHelper() {
            return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
        }

        private ResourceHelper resourceHelper() {
            return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
        }

        /**
         * get() on the DoubleCheck provider returns the same SupportPresenterImpl on every call;
         * SupportModule then turns it into the SupportPresenter handed to the activity.
         */
        private SupportPresenter supportPresenter() {
            return SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory.providesSupportPresenter$app_icorafmRelease(supportModule, provideDialboardPresenter$app_icorafmReleaseProvider.get());
        }

        private AlchemyGateway alchemyGateway() {
            return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
        }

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
         * One call reaches provideApplicationContext six times: here, then in alchemyGateway,
         * tokenApi, alchemyAuthorizedGateway, the settingsHelper that gateway builds, and
         * alchemyStaticGateway.
         */
        private NetworkManager networkManager() {
            return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
        }

        /**
         * Hands the factory the Provider objects rather than their values. Those two fields are
         * assigned in initialize(), which the constructor runs before any helper can be called.
         */
        private FirebaseNetworkManager firebaseNetworkManager() {
            return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
        }

        /**
         * Builds its own NetworkManager and SettingsHelper through direct module calls, apart from
         * provideNetworkManagerProvider, which feeds the support interactor. settingsHelper() is
         * reached twice per call, once here and once inside alchemyAuthorizedGateway().
         */
        private UserAccountInteractor userAccountInteractor() {
            return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
        }

        /**
         * Order matters here: each Provider must be assigned before a later line passes it as a
         * dependency, or the factory would receive null.
         */
        private void initialize(final SupportModule supportModuleParam,
            final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
            this.providesSupportView$app_icorafmReleaseProvider = SupportModule_ProvidesSupportView$app_icorafmReleaseFactory.create(supportModuleParam);
            this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam));
            this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam));
            this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
            this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
            this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
            this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
            this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
            // provideNetworkManagerProvider is assigned inline from the four gateway providers set
            // just above. Neither it nor the interactor provider is wrapped in DoubleCheck.
            this.providesSupportInteractor$app_icorafmReleaseProvider = SupportModule_ProvidesSupportInteractor$app_icorafmReleaseFactory.create(supportModuleParam, provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider));
            this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
            // DoubleCheck uses double-checked locking. The first get() builds the presenter from
            // the view, interactor and subscription providers, and every later get() returns that
            // same instance.
            this.provideDialboardPresenter$app_icorafmReleaseProvider = DoubleCheck.provider(SupportModule_ProvideDialboardPresenter$app_icorafmReleaseFactory.create(supportModuleParam, providesSupportView$app_icorafmReleaseProvider, providesSupportInteractor$app_icorafmReleaseProvider, provideCompositeSubscriptionProvider));
            // These two providers are set last because only firebaseNetworkManager() reads them,
            // and that runs only after construction is complete.
            this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
            this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
        }

        /**
         * Delegates to the member injector and discards the instance it returns.
         */
        @Override
        public void inject(SupportActivity supportActivity) {
            injectSupportActivity(supportActivity);
        }

        /**
         * Sets the BaseActivity fields first, then the SupportActivity fields. Injecting two
         * activities through one component gives each its own helpers but the same underlying
         * SupportPresenterImpl.
         */
        private SupportActivity injectSupportActivity(SupportActivity instance) {
            BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
            // Gson comes straight from the module here, not through provideGsonProvider.
            BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
            BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
            BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
            BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
            // supportPresenter() forces the memoized presenter to be created on the first
            // injection if no earlier get() has done so.
            SupportActivity_MembersInjector.injectMSupportPresenter(instance, supportPresenter());
            SupportActivity_MembersInjector.injectUserAccountInteractor(instance, userAccountInteractor());
            return instance;
        }
    }
}
