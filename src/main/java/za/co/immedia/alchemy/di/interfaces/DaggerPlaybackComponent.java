/*
 * Builds and injects the dependencies of a PlaybackFragment from two Dagger modules. Builder
 * collects a PlaybackModule, an AlchemyModule and an AlchemyComponent, and build passes them to
 * PlaybackComponentImpl, which stores the modules and creates three Providers. Each inject call
 * fills the fragment's base-class fields and then its playback fields through private factory
 * methods that call the modules directly. These methods chain helpers into gateways, gateways into
 * a NetworkManager, and that manager into the user-account and playback interactors. The component
 * keeps no built objects between calls, so every injection asks the modules for the whole graph
 * again.
 */
package za.co.immedia.alchemy.di.interfaces;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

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
import za.co.immedia.alchemy.di.PlaybackModule;
import za.co.immedia.alchemy.di.PlaybackModule_ProvidePlaybackInteractorFactory;
import za.co.immedia.alchemy.di.PlaybackModule_ProvidePlaybackPresenterFactory;
import za.co.immedia.alchemy.di.PlaybackModule_ProvidePlaybackViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment_MembersInjector;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@SuppressWarnings("ALL")
public final class DaggerPlaybackComponent {
	/**
	 * Private so that builder() is the only way to obtain a component.
	 */
	private DaggerPlaybackComponent() {
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Holds the modules and a few Providers, and builds each dependency on demand. No method here
	 * caches its result, so calling one twice asks the modules twice.
	 */
	private static final class PlaybackComponentImpl implements PlaybackComponent {
		private final PlaybackModule playbackModule;

		private final AlchemyModule alchemyModule;

		private final PlaybackComponentImpl playbackComponentImpl = this;

		/**
		 * These three fields are set by initialize, which the constructor calls. They must be set
		 * before any inject call, because firebaseNetworkManager and injectPlaybackFragment read
		 * them.
		 */
		private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

		private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

		private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

		private PlaybackComponentImpl(PlaybackModule playbackModuleParam,
				AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {

			// The modules are stored before initialize runs because every factory method below
			// reads these fields rather than the constructor parameters.
			this.alchemyModule = alchemyModuleParam;
			this.playbackModule = playbackModuleParam;
			initialize(playbackModuleParam, alchemyModuleParam, alchemyComponentParam);
		}

		private ResourceHelper resourceHelper() {
			// The application context is requested from the module again on each call, not taken
			// from a stored value.
			return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		private TenantConfigurationHelper tenantConfigurationHelper() {
			return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
		}

		private AlchemyGateway alchemyGateway() {
			return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		private TokenApi tokenApi() {
			// The token gateway depends on tenantConfigurationHelper(), so each call also asks the
			// module for a new tenant configuration helper and URL helper.
			return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
		}

		private SettingsHelper settingsHelper() {
			// Gson comes from a separate provideGson call here, so the Gson given to
			// SettingsHelper and the one injected into the fragment come from different module
			// calls.
			return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
		}

		private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
			return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
		}

		private AlchemyStaticGateway alchemyStaticGateway() {
			return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
		}

		private NetworkManager networkManager() {
			// A single call asks the module for four gateways plus the objects they depend on. One
			// injection calls this twice, through userAccountInteractor() and
			// playbackInteractor(), so those two interactors receive NetworkManagers from separate
			// module calls.
			return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
		}

		private FirebaseNetworkManager firebaseNetworkManager() {
			// Providers are passed instead of instances, so FirebaseInstanceId and
			// SmsRetrieverClient are requested only when the manager calls get on them.
			return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
		}

		private UserAccountInteractor userAccountInteractor() {
			// settingsHelper() is also reached inside networkManager() through
			// alchemyAuthorizedGateway(), so one call to this method asks the module for two
			// SettingsHelpers.
			return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
		}

		private DialogHelper dialogHelper() {
			return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
		}

		private PlaybackInteractor playbackInteractor() {
			// The interactor receives a CompositeSubscription from a direct module call, separate
			// from any the fragment later draws from its injected provider.
			return PlaybackModule_ProvidePlaybackInteractorFactory.providePlaybackInteractor(playbackModule, networkManager(), AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
		}

		private PlaybackPresenter playbackPresenter() {
			// The view comes from the PlaybackModule and is paired here with a newly built
			// interactor.
			return PlaybackModule_ProvidePlaybackPresenterFactory.providePlaybackPresenter(playbackModule, PlaybackModule_ProvidePlaybackViewFactory.providePlaybackView(playbackModule), playbackInteractor());
		}

		@SuppressWarnings("unchecked")
		private void initialize(final PlaybackModule playbackModuleParam,
				final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {

			// create wraps the module in a factory without a caching wrapper, so each get asks the
			// module again.
			this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);

			this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);

			// This provider is handed to the fragment as it is, letting the fragment request
			// subscriptions later rather than receiving one at injection time.
			this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
		}

		@Override
		public void inject(PlaybackFragment playbackFragment) {
			// The injected instance that the helper returns is discarded, because this method
			// returns void.
			injectPlaybackFragment(playbackFragment);
		}

		private PlaybackFragment injectPlaybackFragment(PlaybackFragment instance) {
			// The base-class fields are filled first and the playback-specific fields after them.
			// Each call here builds its own dependency graph.
			BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
			BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
			BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
			BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
			BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
			BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
			// Building the presenter also builds its interactor and a third NetworkManager chain
			// for this injection.
			PlaybackFragment_MembersInjector.injectPlaybackPresenter(instance, playbackPresenter());
			PlaybackFragment_MembersInjector.injectCompositeSubscriptionProvider(instance, provideCompositeSubscriptionProvider);
			return instance;
		}
	}

	/**
	 * All three setters must be called with non-null values before build. The order of the setter
	 * calls does not matter.
	 */
	public static final class Builder {
		private PlaybackModule playbackModule;

		private AlchemyModule alchemyModule;

		private AlchemyComponent alchemyComponent;

		private Builder() {
		}

		public Builder playbackModule(PlaybackModule playbackModule) {
			// checkNotNull rejects null immediately with a NullPointerException, so a null module
			// fails here rather than during injection.
			this.playbackModule = Preconditions.checkNotNull(playbackModule);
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

		public PlaybackComponent build() {
			// Each check fails if its setter was never called, so build cannot create a component
			// with an unset module or parent component.
			Preconditions.checkBuilderRequirement(playbackModule, PlaybackModule.class);
			Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
			Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
			return new PlaybackComponentImpl(playbackModule, alchemyModule, alchemyComponent);
		}
	}
}
