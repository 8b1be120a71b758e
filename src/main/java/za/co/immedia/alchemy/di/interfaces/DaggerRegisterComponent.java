/*
 * Wires the registration screen's object graph for Dagger and fills the dependencies of a
 * RegisterFragment. A caller gets a Builder from builder(), supplies the AlchemyModule and
 * AlchemyComponent (the RegisterModule is optional), and calls build() to get a RegisterComponent.
 * Calling inject on that component sets the fragment's base-class members and then its presenter
 * and profile adapter. The private helper methods form a call tree: each one asks the module
 * factories for its value and calls the other helpers for that value's inputs. Apart from two
 * Provider fields set at construction, nothing is cached, so every injection rebuilds the whole
 * tree.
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideCompositeSubscriptionFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideDeviceCreateRequestFactory;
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
import za.co.immedia.alchemy.di.RegisterModule;
import za.co.immedia.alchemy.di.RegisterModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.RegisterModule_ProvidesProfileAdapterFactory;
import za.co.immedia.alchemy.di.RegisterModule_ProvidesRegisterInteractorFactory;
import za.co.immedia.alchemy.di.RegisterModule_ProvidesRegisterPresenterFactory;
import za.co.immedia.alchemy.di.RegisterModule_ProvidesRegisterViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.register.RegisterFragment;
import za.co.immedia.alchemy.ui.register.RegisterFragment_MembersInjector;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds no state of its own; it only exposes builder() and nests the Builder and the component
 * implementation.
 */
public final class DaggerRegisterComponent {
	/**
	 * Private so that instances come only through builder() and build().
	 */
	private DaggerRegisterComponent() {
	}

	public static DaggerRegisterComponent.Builder builder() {
		return new DaggerRegisterComponent.Builder();
	}

	/**
	 * Holds the modules passed to build(). Every dependency is resolved on demand through the
	 * helper methods below, so each request goes back to the module factories.
	 */
	private static final class RegisterComponentImpl implements RegisterComponent {
		/**
		 * Assigned once in initialize() and then passed as a Provider to the
		 * FirebaseNetworkManager factory, so that manager can fetch the instance when it needs it.
		 */
		private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

		private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

		private final RegisterComponentImpl registerComponentImpl = this;

		/**
		 * Stays the same for the life of this component. Every AlchemyModule-backed helper below
		 * reads it.
		 */
		private final AlchemyModule alchemyModule;

		private final RegisterModule registerModule;

		/**
		 * The modules are stored before initialize() runs, and both happen here. That way the
		 * Provider fields are set before inject() can reach firebaseNetworkManager().
		 */
		private RegisterComponentImpl(RegisterModule registerModuleParam,
				AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
			this.alchemyModule = alchemyModuleParam;
			this.registerModule = registerModuleParam;
			initialize(registerModuleParam, alchemyModuleParam, alchemyComponentParam);
		}

		/**
		 * Resolves the application context from the module again on each call, and every other
		 * context-taking helper here does the same.
		 */
		private ResourceHelper resourceHelper() {
			return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		/**
		 * Builds its UrlHelper input on each call. tokenApi() and the fragment injection each
		 * trigger their own call.
		 */
		private TenantConfigurationHelper tenantConfigurationHelper() {
			return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule,
			               AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
		}

		private AlchemyGateway alchemyGateway() {
			return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		/**
		 * The token gateway needs the tenant configuration, so this calls
		 * tenantConfigurationHelper() and builds a fresh one for the token gateway.
		 */
		private TokenApi tokenApi() {
			return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
			               tenantConfigurationHelper());
		}

		private SettingsHelper settingsHelper() {
			return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
			               AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
		}

		/**
		 * The authorized gateway takes a SettingsHelper, which settingsHelper() builds from the
		 * context and a Gson instance.
		 */
		private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
			return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
			               settingsHelper());
		}

		private AlchemyStaticGateway alchemyStaticGateway() {
			return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		/**
		 * Combines the context and all four gateways. One call therefore reaches alchemyGateway(),
		 * tokenApi(), alchemyAuthorizedGateway() and alchemyStaticGateway(), and through them
		 * tenantConfigurationHelper() and settingsHelper().
		 */
		private NetworkManager networkManager() {
			return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule,
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
			               alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
		}

		/**
		 * Passes the stored Provider fields rather than instances. It depends on initialize()
		 * having already assigned them.
		 */
		private FirebaseNetworkManager firebaseNetworkManager() {
			return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule,
			               provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
		}

		/**
		 * Calls networkManager() and settingsHelper() again. One injection therefore asks the
		 * module for several NetworkManager and SettingsHelper instances: registerInteractor(),
		 * deviceInteractor() and this method each request their own NetworkManager.
		 */
		private UserAccountInteractor userAccountInteractor() {
			return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule,
			               networkManager(), settingsHelper(), firebaseNetworkManager());
		}

		private DialogHelper dialogHelper() {
			return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule,
			               AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
		}

		/**
		 * Combines the RegisterModule with AlchemyModule-backed network access. This is why both
		 * modules are needed for the register graph.
		 */
		private RegisterInteractor registerInteractor() {
			return RegisterModule_ProvidesRegisterInteractorFactory.providesRegisterInteractor(registerModule,
			               networkManager());
		}

		private DeviceInteractor deviceInteractor() {
			return RegisterModule_ProvidesDeviceInteractorFactory.providesDeviceInteractor(registerModule,
			               AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule),
			               networkManager());
		}

		/**
		 * Gathers six inputs: both interactors plus the device interactor, the view and
		 * device-create request from the modules, and the application context. With inputs that
		 * deep, building the presenter drives most of the call tree.
		 */
		private RegisterPresenter registerPresenter() {
			return RegisterModule_ProvidesRegisterPresenterFactory.providesRegisterPresenter(registerModule,
			               registerInteractor(), userAccountInteractor(),
			               RegisterModule_ProvidesRegisterViewFactory.providesRegisterView(registerModule),
			               AlchemyModule_ProvideDeviceCreateRequestFactory.provideDeviceCreateRequest(alchemyModule),
			               AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
			               deviceInteractor());
		}

		/**
		 * The AlchemyComponent parameter is accepted here, but only the AlchemyModule is read, to
		 * create the two Provider fields.
		 */
		private void initialize(final RegisterModule registerModuleParam,
				final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
			// create() returns a Provider bound to the module. The module's provide method runs
			// only when that Provider's get() is called.
			this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
			this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
		}

		/**
		 * The single public entry point for members injection. It delegates to
		 * injectRegisterFragment and discards the returned instance.
		 */
		@Override
		public void inject(RegisterFragment registerFragment) {
			injectRegisterFragment(registerFragment);
		}

		/**
		 * Sets eight members on the given fragment: six declared through BaseFragment's injector,
		 * then two through RegisterFragment's. Each value is built fresh for this call.
		 */
		private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
			// Base-class members come first. They use only AlchemyModule-backed helpers, and
			// userAccountInteractor() here builds a full NetworkManager tree.
			BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
			BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
			BaseFragment_MembersInjector.injectImageLoader(instance,
			               AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
			BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
			BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
			BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
			// registerPresenter() builds its own UserAccountInteractor, separate from the one
			// injected into the base class a few lines above.
			RegisterFragment_MembersInjector.injectMRegisterPresenter(instance, registerPresenter());
			RegisterFragment_MembersInjector.injectMProfileAdapter(instance,
			               RegisterModule_ProvidesProfileAdapterFactory.providesProfileAdapter(registerModule));
			return instance;
		}
	}

	/**
	 * Collects the modules and parent component before build(). Each setter returns the same
	 * Builder so the calls can be chained.
	 */
	public static final class Builder {
		/**
		 * May stay null until build(), which then creates a default RegisterModule.
		 */
		private RegisterModule registerModule;

		private AlchemyModule alchemyModule;

		private AlchemyComponent alchemyComponent;

		private Builder() {
		}

		/**
		 * Preconditions.checkNotNull throws a NullPointerException for a null argument, so passing
		 * null never clears a value that was already set.
		 */
		public DaggerRegisterComponent.Builder registerModule(RegisterModule registerModule) {
			this.registerModule = Preconditions.checkNotNull(registerModule);
			return this;
		}

		public DaggerRegisterComponent.Builder alchemyModule(AlchemyModule alchemyModule) {
			this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
			return this;
		}

		public DaggerRegisterComponent.Builder alchemyComponent(AlchemyComponent alchemyComponent) {
			this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
			return this;
		}

		/**
		 * Validates the inputs and creates the component; each call returns a new implementation
		 * instance.
		 */
		public RegisterComponent build() {
			// Only RegisterModule has a default. Without the two checks that follow, a missing
			// AlchemyModule would go unnoticed until a helper dereferenced it during injection.
			if (registerModule == null) {
				this.registerModule = new RegisterModule();
			}
			// Throws if alchemyModule(...) was never called. The same applies to alchemyComponent
			// on the next line, and neither is replaced with a default.
			Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
			Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
			// Passes the modules in RegisterModule, AlchemyModule, AlchemyComponent order,
			// matching the implementation's constructor parameters.
			return new DaggerRegisterComponent.RegisterComponentImpl(registerModule, alchemyModule, alchemyComponent);
		}
	}
}
