/*
 * Wires the object graph for the onboarding screens. A Builder collects an OnboardingModule, an
 * AlchemyModule and an AlchemyComponent, and build() passes them to OnboardingComponentImpl. Its
 * inject methods fill an OnboardingActivity or OnboardingFeaturesActivity through BaseActivity and
 * screen-specific members injectors, using objects that private helper methods assemble on demand.
 * Those helpers call the module factories directly, so each injection walks the whole chain again:
 * application context, settings and gateways, then network manager and user account interactor,
 * then presenter. Only the module references and two providers, set once in initialize, persist
 * between calls.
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
import za.co.immedia.alchemy.di.OnboardingModule;
import za.co.immedia.alchemy.di.OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory;
import za.co.immedia.alchemy.di.OnboardingModule_ProvidesOnboardingFeaturesViewFactory;
import za.co.immedia.alchemy.di.OnboardingModule_ProvidesOnboardingInteractorFactory;
import za.co.immedia.alchemy.di.OnboardingModule_ProvidesOnboardingPresenterFactory;
import za.co.immedia.alchemy.di.OnboardingModule_ProvidesOnboardingViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity_MembersInjector;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity_MembersInjector;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Entry point; the private constructor means the only way in is through builder().
 */
public final class DaggerOnboardingComponent {
  private DaggerOnboardingComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds no cached dependency objects, so two inject calls share nothing beyond whatever the
   * modules themselves hand back and the two providers.
   */
  private static final class OnboardingComponentImpl implements OnboardingComponent {
    private final AlchemyModule alchemyModule;

    private final OnboardingModule onboardingModule;

    private final OnboardingComponentImpl onboardingComponentImpl = this;

    /**
     * Kept as a Provider, not an instance, so FirebaseNetworkManager receives something it can
     * query later; created once in initialize and passed by every firebaseNetworkManager() call.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    /**
     * Module fields are stored first, then initialize sets the providers; that must finish before
     * any inject, since firebaseNetworkManager() would otherwise pass null providers.
     */
    private OnboardingComponentImpl(OnboardingModule onboardingModule,
        AlchemyModule alchemyModule, AlchemyComponent alchemyComponent) {
      this.alchemyModule = alchemyModule;
      this.onboardingModule = onboardingModule;

      initialize(onboardingModule, alchemyModule, alchemyComponent);

    }

    /**
     * Obtains a URL helper from the module and feeds it in; tokenApi() also calls this method, so
     * the token gateway and the injected activity field each cause their own pair of module calls.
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

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Unlike the plain and static gateways, the token gateway needs the tenant configuration as
     * well as the application context.
     */
    private TokenApi tokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Depends on settingsHelper(); because userAccountInteractor() also calls settingsHelper()
     * directly, building one interactor asks the module for a settings helper twice.
     */
    private AlchemyAuthorizedGateway alchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper());
    }

    private AlchemyStaticGateway alchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Every argument is requested anew, so one call reaches provideApplicationContext six times:
     * once for its own argument and once each in alchemyGateway, tokenApi,
     * alchemyAuthorizedGateway, that method's settingsHelper and alchemyStaticGateway.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    /**
     * Passes the two stored providers rather than resolved values, leaving it to
     * FirebaseNetworkManager's factory when to obtain the instance id and SMS client.
     */
    private FirebaseNetworkManager firebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Joins the network chain, settings and Firebase network manager; each presenter method calls
     * this separately, so the two screens never share an interactor built here.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    /**
     * View and onboarding interactor come from OnboardingModule, while the user account interactor
     * comes from the AlchemyModule chain.
     */
    private OnboardingPresenter onboardingPresenter() {
      return OnboardingModule_ProvidesOnboardingPresenterFactory.providesOnboardingPresenter(onboardingModule, OnboardingModule_ProvidesOnboardingViewFactory.providesOnboardingView(onboardingModule), OnboardingModule_ProvidesOnboardingInteractorFactory.providesOnboardingInteractor(onboardingModule), userAccountInteractor());
    }

    /**
     * Same sources as onboardingPresenter except the features view.
     */
    private OnboardingFeaturesPresenter onboardingFeaturesPresenter() {
      return OnboardingModule_ProvidesOnboardingFeaturesPresenterFactory.providesOnboardingFeaturesPresenter(onboardingModule, OnboardingModule_ProvidesOnboardingFeaturesViewFactory.providesOnboardingFeaturesView(onboardingModule), OnboardingModule_ProvidesOnboardingInteractorFactory.providesOnboardingInteractor(onboardingModule), userAccountInteractor());
    }

    /**
     * Only the Firebase instance id and SMS retriever get provider objects; every other dependency
     * is resolved by direct static factory calls inside the helper methods.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final OnboardingModule onboardingModule,
        final AlchemyModule alchemyModule, final AlchemyComponent alchemyComponent) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModule);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModule);
    }

    /**
     * Fields are set on the object passed in; the injector's return value is discarded.
     */
    @Override
    public void inject(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity(onboardingActivity);
    }

    @Override
    public void inject(OnboardingFeaturesActivity onboardingFeaturesActivity) {
      injectOnboardingFeaturesActivity(onboardingFeaturesActivity);
    }

    /**
     * Base class fields are filled before the presenter; the Gson and general helper are requested
     * straight from the module, while the rest go through the helper methods above.
     */
    private OnboardingActivity injectOnboardingActivity(OnboardingActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      OnboardingActivity_MembersInjector.injectMOnboardingPresenter(instance, onboardingPresenter());
      return instance;
    }

    /**
     * Same base fields as injectOnboardingActivity, plus a presenter and a settings helper; this
     * settings helper comes from its own settingsHelper() call, separate from those made inside
     * the presenter's interactor chain.
     */
    private OnboardingFeaturesActivity injectOnboardingFeaturesActivity(OnboardingFeaturesActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      OnboardingFeaturesActivity_MembersInjector.injectMOnboardingFeaturesPresenter(instance, onboardingFeaturesPresenter());
      OnboardingFeaturesActivity_MembersInjector.injectMSettingsHelper(instance, settingsHelper());
      return instance;
    }
  }

  /**
   * All three inputs are required; setters may be called in any order, and calling one again
   * replaces the earlier value.
   */
  public static final class Builder {
    private OnboardingModule onboardingModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull rejects null here, so a null module fails at the setter rather
     * than later at build().
     */
    public Builder onboardingModule(OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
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
     * Each checkBuilderRequirement throws if its setter was never called, checked in the order
     * onboarding module, alchemy module, component; every successful call returns a new component.
     */
    public OnboardingComponent build() {
      Preconditions.checkBuilderRequirement(onboardingModule, OnboardingModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new OnboardingComponentImpl(onboardingModule, alchemyModule, alchemyComponent);
    }
  }
}
