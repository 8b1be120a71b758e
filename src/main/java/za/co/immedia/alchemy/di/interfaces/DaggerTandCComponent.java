/*
 * Builds the TandCComponent that ChatActivity uses. The Builder collects TandCModule,
 * AlchemyModule and an AlchemyComponent, and build() passes the two modules to TandCComponentImpl.
 * The implementation resolves each object through a nested chain of the module factories' static
 * provide methods, so one inject walks the whole tree from the application context up to the
 * presenter. inject(ChatActivity) is the only entry point: it fills the base-activity helpers and
 * then the terms-and-conditions presenter.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.internal.Preconditions;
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
import za.co.immedia.alchemy.di.TandCModule;
import za.co.immedia.alchemy.di.TandCModule_ProvideTandCPresenterFactory;
import za.co.immedia.alchemy.di.TandCModule_ProvideTandCViewFactory;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Entry point for the chat group screen's terms-and-conditions graph; obtained only through
 * builder(), since the constructor is private.
 */
public final class DaggerTandCComponent {
  private DaggerTandCComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Each of the three fields stays null until its setter runs; build() checks all three.
     */
    private TandCModule tandCModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder tandCModule(TandCModule tandCModule) {
      // A null module is rejected here with NullPointerException, so a missing module can only
      // come from never calling this setter.
      this.tandCModule = Preconditions.checkNotNull(tandCModule);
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

    public TandCComponent build() {
      // Throws IllegalStateException naming the missing class when a setter was skipped; the
      // checks run in this order, so a builder missing everything reports TandCModule first.
      Preconditions.checkBuilderRequirement(tandCModule, TandCModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new TandCComponentImpl(tandCModule, alchemyModule, alchemyComponent);
    }
  }

  /**
   * Holds no cached objects. Every accessor below goes back to the modules on each call.
   */
  private static final class TandCComponentImpl implements TandCComponent {
    private final TandCModule tandCModule;

    private final AlchemyModule alchemyModule;

    private final TandCComponentImpl tandCComponentImpl = this;

    private TandCComponentImpl(TandCModule tandCModuleParam, AlchemyModule alchemyModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.tandCModule = tandCModuleParam;
      this.alchemyModule = alchemyModuleParam;
    }

    /**
     * Builds a UrlHelper from the module and passes it in, so each call asks the module for both
     * objects again.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    /**
     * DialogHelper needs a GeneralHelper, which is requested from the module here separately from
     * the one injectChatActivity sets on the activity.
     */
    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Depends on the application context and Gson. networkManager() and userAccountInteractor()
     * each call this, so one tandCPresenter() call reaches it three times.
     */
    private SettingsHelper settingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Assembles a NetworkManager from the application context and four gateways; the token gateway
     * needs the tenant configuration and the authorized gateway needs SettingsHelper. One call
     * asks for the application context six times: five times here and once inside
     * settingsHelper().
     */
    private NetworkManager networkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule)),
          AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), tenantConfigurationHelper()),
          AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule), settingsHelper()),
          AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule)));
    }

    /**
     * Calls networkManager() again, so one presenter build makes two NetworkManager requests. The
     * Firebase instance id and the SMS retriever client are passed as factories rather than
     * values, so they are obtained only when the receiving code calls get() on them.
     */
    private UserAccountInteractor userAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(alchemyModule, networkManager(), settingsHelper(),
          AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(alchemyModule,
              AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModule),
              AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModule)));
    }

    /**
     * The view comes straight from TandCModule; the presenter also receives a NetworkManager and a
     * UserAccountInteractor, which carries its own NetworkManager.
     */
    private TandCPresenter tandCPresenter() {
      return TandCModule_ProvideTandCPresenterFactory.provideTandCPresenter(tandCModule, TandCModule_ProvideTandCViewFactory.provideTandCView(tandCModule), networkManager(), userAccountInteractor());
    }

    @Override
    public void inject(ChatActivity chatActivity) {
      injectChatActivity(chatActivity);
    }

    /**
     * Fields from the base activity are set first, then the presenter.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      // Gson is requested from the module directly here, separately from the request made inside
      // settingsHelper().
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // The presenter is built last, after every base-activity field; building it triggers the
      // networkManager() and userAccountInteractor() chains.
      ChatActivity_MembersInjector.injectTandCPresenter(instance, tandCPresenter());
      return instance;
    }
  }
}
