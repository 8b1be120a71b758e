/*
 * Builds the dependency graph for the competition screen and uses it to fill a
 * CompetitionFragment's injected fields. A caller gets a Builder, supplies a CompetitionModule, an
 * AlchemyModule and an AlchemyComponent, and build() checks that all three are set before it
 * creates the component. Each private factory method calls into the modules again on every use,
 * and this class caches none of the results. Only the Firebase instance id and SMS retriever
 * client go through Provider objects, which are created once in initialize(). inject() sets the
 * base-fragment fields first, then the competition adapter and presenter.
 */
package za.co.immedia.alchemy.di.interfaces;

import android.content.SharedPreferences;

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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideImageLoaderFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSharedPreferencesFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.CompetitionModule;
import za.co.immedia.alchemy.di.CompetitionModule_ProvidesCompetitionAdapterFactory;
import za.co.immedia.alchemy.di.CompetitionModule_ProvidesCompetitionInteractorFactory;
import za.co.immedia.alchemy.di.CompetitionModule_ProvidesCompetitionPresenterFactory;
import za.co.immedia.alchemy.di.CompetitionModule_ProvidesCompetitionViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.CompetitionInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.competition.CompetitionFragment;
import za.co.immedia.alchemy.ui.competition.CompetitionFragment_MembersInjector;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public final class DaggerCompetitionComponent {
  /**
   * The private constructor blocks instantiation, so builder() is the only way in.
   */
  private DaggerCompetitionComponent() {
  }

  /**
   * Returns a new Builder on each call, so separate builders never share module references.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Holds the two modules that every private factory method reads, so they must be set before any
   * of those methods runs.
   */
  private static final class CompetitionComponentImpl implements CompetitionComponent {
    private final CompetitionComponentImpl competitionComponentImpl = this;

    /**
     * Created once in initialize() and passed to the Firebase network manager as a Provider rather
     * than a value, so that manager decides when, or whether, to obtain the instance.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private final AlchemyModule alchemyModule;

    private final CompetitionModule competitionModule;

    /**
     * The module fields are assigned before initialize() runs, so both the fields and the Provider
     * fields are ready before inject() can be called.
     */
    private CompetitionComponentImpl(CompetitionModule competitionModuleParam,
        AlchemyModule alchemyModuleParam, AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.competitionModule = competitionModuleParam;
      initialize(competitionModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway alchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private TokenApi tokenApi() {
      // The token gateway needs the tenant configuration helper, which in turn needs the URL
      // helper, so one call here reaches three module methods.
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper());
    }

    /**
     * Both the authorized gateway and the user account interactor call this, and each call goes
     * back to the module with a fresh Gson request.
     */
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
     * Assembles four gateways on each call, and nothing here caches the result. One injection
     * reaches this method twice: once through the user account interactor and once through the
     * competition interactor.
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), alchemyGateway(), tokenApi(), alchemyAuthorizedGateway(), alchemyStaticGateway());
    }

    private FirebaseNetworkManager firebaseNetworkManager() {
      // Passes the two Provider fields rather than resolved values, so those fields must already
      // be set, which the constructor guarantees.
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    private UserAccountInteractor userAccountInteractor() {
      // Calls settingsHelper() directly, separately from the call made inside networkManager(), so
      // the interactor and the authorized gateway each get their own module result.
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(), firebaseNetworkManager());
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private CompetitionInteractor competitionInteractor() {
      // The competition interactor depends only on the network stack, which is built fresh for
      // this call.
      return CompetitionModule_ProvidesCompetitionInteractorFactory.providesCompetitionInteractor(competitionModule, networkManager());
    }

    private SharedPreferences sharedPreferences() {
      return AlchemyModule_ProvideSharedPreferencesFactory.provideSharedPreferences(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private CompetitionPresenter competitionPresenter() {
      // The view comes from the competition module itself, so the presenter is tied to whatever
      // view that module was created with.
      return CompetitionModule_ProvidesCompetitionPresenterFactory.providesCompetitionPresenter(competitionModule, CompetitionModule_ProvidesCompetitionViewFactory.providesCompetitionView(competitionModule), competitionInteractor(), sharedPreferences(), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Only the two Provider fields are set here. Everything else is resolved lazily by the private
     * methods at injection time.
     */
    private void initialize(final CompetitionModule competitionModuleParam,
        final AlchemyModule alchemyModuleParam, final AlchemyComponent alchemyComponentParam) {
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
    }

    @Override
    public void inject(CompetitionFragment competitionFragment) {
      injectCompetitionFragment(competitionFragment);
    }

    /**
     * Base-fragment fields are set before the competition fields. A single pass reaches the
     * module's Gson method five times: two through settings helpers under the user account
     * interactor, one directly, one through the presenter's network stack, and one passed to the
     * presenter.
     */
    private CompetitionFragment injectCompetitionFragment(CompetitionFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, resourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, userAccountInteractor());
      BaseFragment_MembersInjector.injectGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelper());
      // The adapter comes straight from the competition module, with no other dependencies.
      CompetitionFragment_MembersInjector.injectMCompetitionsAdapter(instance, CompetitionModule_ProvidesCompetitionAdapterFactory.providesCompetitionAdapter(competitionModule));
      CompetitionFragment_MembersInjector.injectMCompetitionPresenter(instance, competitionPresenter());
      return instance;
    }
  }

  /**
   * Collects the three required inputs. Each field stays null until its setter is called.
   */
  public static final class Builder {
    private CompetitionModule competitionModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder competitionModule(CompetitionModule competitionModule) {
      // Rejects null at once with checkNotNull, so a bad argument fails here and not later in
      // build(). Calling the setter again replaces the earlier value.
      this.competitionModule = Preconditions.checkNotNull(competitionModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    /**
     * The component is required by build() and passed to the constructor, even though the shown
     * factory methods never read it.
     */
    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * Fails with an exception naming the class of the first unset input, checked in the order
     * competition module, Alchemy module, component. Calling it again builds a new component from
     * the current values.
     */
    public CompetitionComponent build() {
      Preconditions.checkBuilderRequirement(competitionModule, CompetitionModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new CompetitionComponentImpl(competitionModule, alchemyModule, alchemyComponent);
    }
  }
}
