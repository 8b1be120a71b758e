/*
 * Assembles the dependencies of two fragments, ProfileFragment and
 * OnboardingUpdateProfileFragment, from a ProfileModule and an AlchemyModule. A caller gets a
 * Builder, supplies both modules and an AlchemyComponent, and calls build(), which returns a
 * ProfileComponentImpl; calling inject on a fragment then fills that fragment's fields. Each
 * private helper builds one dependency by calling a static module factory method, passing in the
 * results of other helpers. The only state held between calls is the two Provider fields created
 * during construction; every other dependency is requested from the modules again on each call.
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
import za.co.immedia.alchemy.di.ProfileModule;
import za.co.immedia.alchemy.di.ProfileModule_ProvidesDeviceInteractorFactory;
import za.co.immedia.alchemy.di.ProfileModule_ProvidesProfileAdapterFactory;
import za.co.immedia.alchemy.di.ProfileModule_ProvidesProfileInteractorFactory;
import za.co.immedia.alchemy.di.ProfileModule_ProvidesProfilePresenterFactory;
import za.co.immedia.alchemy.di.ProfileModule_ProvidesViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.onboarding.OnboardingUpdateProfileFragment;
import za.co.immedia.alchemy.ui.onboarding.OnboardingUpdateProfileFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.ProfileFragment;
import za.co.immedia.alchemy.ui.settings.ProfileFragment_MembersInjector;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerProfileComponent {
  // The private constructor means the only way in is the static builder() method.
  private DaggerProfileComponent() {}

  public static Builder builder() {
    return new Builder();
  }

  // Collects the three required inputs; the setters can be called in any order, and a later call
  // replaces an earlier value.
  public static final class Builder {
    private ProfileModule profileModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder profileModule(ProfileModule profileModule) {
      // A null module fails here at the setter rather than later at build().
      this.profileModule = Preconditions.checkNotNull(profileModule);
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
     * Each of the three inputs must have been set, or the requirement check fails before any
     * component is created.
     */
    public ProfileComponent build() {
      Preconditions.checkBuilderRequirement(profileModule, ProfileModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new ProfileComponentImpl(profileModule, alchemyModule, alchemyComponent);
    }
  }

  // Implements the two inject methods of ProfileComponent. Dependencies are built on demand when a
  // fragment is injected, not when the component is constructed.
  private static final class ProfileComponentImpl implements ProfileComponent {
    private final ProfileModule profileModule;

    private final AlchemyModule alchemyModule;

    private final ProfileComponentImpl profileComponentImpl = this;

    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    /**
     * The module fields are assigned before initialize runs, and the Provider fields are set
     * inside initialize. Both therefore hold values before any inject call can reach a helper.
     */
    private ProfileComponentImpl(ProfileModule profileModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.profileModule = profileModuleParam;
      initialize(profileModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    /**
     * The application context comes from the same AlchemyModule, so every helper below that takes
     * a context gets it from one place.
     */
    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Building the token gateway also builds a fresh TenantConfigurationHelper through
     * tenantConfigurationHelper(), separate from the one injected into the fragment.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Depends on settingsHelper(), so each authorized gateway comes with its own call to the
     * settings factory.
     */
    private AlchemyAuthorizedGateway alchemyAuthorizedGateway( ) {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway( ) {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The most expensive helper here: one call runs alchemyGateway, tokenApi (and through it
     * tenantConfigurationHelper), alchemyAuthorizedGateway (and through it settingsHelper) and
     * alchemyStaticGateway before the network-manager factory runs.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Receives the Provider objects themselves rather than instances, so the firebase network
     * manager decides when to ask them for a FirebaseInstanceId or SmsRetrieverClient.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Calls networkManager(), settingsHelper() and firebaseNetworkManager() each time. Nothing in
     * this class caches the result, so two calls reach the module factory twice.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper( ) {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The interactor factories for profile and device each get their own call to the
     * composite-subscription factory and to networkManager().
     */
    private ProfileInteractor profileInteractor( ) {
      return ProfileModule_ProvidesProfileInteractorFactory.providesProfileInteractor(profileModule, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule), networkManager());
    }

    private DeviceInteractor deviceInteractor( ) {
      return ProfileModule_ProvidesDeviceInteractorFactory.providesDeviceInteractor(profileModule, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule), networkManager());
    }

    /**
     * The view comes from ProfileModule, so the presenter is tied to whatever view that module was
     * created with. Each presenter build runs networkManager() three times, once each through
     * profileInteractor, deviceInteractor and userAccountInteractor.
     */
    private ProfilePresenter profilePresenter( ) {
      return ProfileModule_ProvidesProfilePresenterFactory.providesProfilePresenter(profileModule, ProfileModule_ProvidesViewFactory.providesView(profileModule), profileInteractor(), deviceInteractor(), userAccountInteractor());
    }

    /**
     * Runs only from the constructor. It creates the two Provider objects that
     * firebaseNetworkManager() needs; both are built from alchemyModuleParam alone.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ProfileModule profileModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    /**
     * Delegates to the private injector; its returned instance is not needed here because the
     * fragment is filled in place.
     */
    @Override
    public void inject(ProfileFragment profileFragment) {
      injectProfileFragment(profileFragment);
    }

    @Override
    public void inject(OnboardingUpdateProfileFragment onboardingUpdateProfileFragment) {
      injectOnboardingUpdateProfileFragment(onboardingUpdateProfileFragment);
    }

    /**
     * Fields declared on the base fragment are set first, then the two ProfileFragment fields. In
     * one call userAccountInteractor() runs twice, once at the base-field step and once inside
     * profilePresenter(), so networkManager() runs four times in total.
     */
    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      // The image loader and Gson come straight from AlchemyModule factories with no other
      // dependencies.
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      // dialogHelper() builds its general helper through the module on every call.
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      ProfileFragment_MembersInjector.injectMProfilePresenter(instance, profilePresenter());
      // The adapter comes from ProfileModule with no dependencies from this component.
      ProfileFragment_MembersInjector.injectMProfileAdapter(instance, ProfileModule_ProvidesProfileAdapterFactory.providesProfileAdapter(profileModule));
      return instance;
    }

    /**
     * Fills the same six base-fragment fields and the same presenter and adapter kinds as
     * injectProfileFragment, through OnboardingUpdateProfileFragment's own member injector. A
     * change to one method's dependency list likely needs the same change here.
     */
    private OnboardingUpdateProfileFragment injectOnboardingUpdateProfileFragment(
        OnboardingUpdateProfileFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // Gets its own presenter from a fresh profilePresenter() call, with new interactors behind
      // it.
      OnboardingUpdateProfileFragment_MembersInjector.injectMProfilePresenter(instance, profilePresenter());
      OnboardingUpdateProfileFragment_MembersInjector.injectMProfileAdapter(instance, ProfileModule_ProvidesProfileAdapterFactory.providesProfileAdapter(profileModule));
      return instance;
    }
  }
}
