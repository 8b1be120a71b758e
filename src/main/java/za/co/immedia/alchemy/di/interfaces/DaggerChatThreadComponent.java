/*
 * Builds the object graph for the chat thread screen with Dagger and fills the fields of a
 * ChatThreadActivity. The builder collects a ChatThreadModule, an AlchemyModule and an
 * AlchemyComponent, and build() passes them to the private component implementation, whose
 * constructor wires one Provider per dependency in initialize(). The chat presenter is the only
 * binding wrapped in DoubleCheck, so one presenter instance is shared by the interactor listener
 * and by every injection through the same component. Every other provider and helper method calls
 * the module's provide methods again on each request. inject() writes the base activity fields
 * first and the chat thread fields after them.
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFileHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseInstanceIdFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideFirebaseNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGeneralHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGsonFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideMediaHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvidesDateFormatHelperFactory;
import za.co.immedia.alchemy.di.ChatThreadModule;
import za.co.immedia.alchemy.di.ChatThreadModule_ProvideChatInteractorListenerFactory;
import za.co.immedia.alchemy.di.ChatThreadModule_ProvideChatPresenterImplFactory;
import za.co.immedia.alchemy.di.ChatThreadModule_ProvideChatViewFactory;
import za.co.immedia.alchemy.di.ChatThreadModule_ProvidesChatInteractorFactory;
import za.co.immedia.alchemy.di.ChatThreadModule_ProvidesChatPresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.ChatThreadPresenterImpl;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.url.UrlHelper;

/**
 * Entry point that exposes only a static builder; the private constructor keeps it from being
 * instantiated.
 */
public final class DaggerChatThreadComponent {
  private DaggerChatThreadComponent() {
}
  
  /**
   * Returns a new, empty Builder on each call; all three setters must be called before build()
   * succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }
  
  /**
   * Collects the inputs of the component; each setter returns the same builder so calls can be
   * chained, and calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private ChatThreadModule chatThreadModule;
    
    private AlchemyModule alchemyModule;
    
    private AlchemyComponent alchemyComponent;
    
    private Builder() {
}
    
    /**
     * A null argument fails here through Preconditions.checkNotNull, while a setter that is never
     * called is only reported later by build().
     */
    public Builder chatThreadModule(ChatThreadModule chatThreadModule) {
      this.chatThreadModule = Preconditions.checkNotNull(chatThreadModule);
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
     * Checks the inputs in the order chat thread module, AlchemyModule, AlchemyComponent and
     * throws for the first one that was never set; otherwise returns a fresh component, so two
     * build() calls give two independent graphs with separate presenter instances.
     */
    public ChatThreadComponent build() {
      Preconditions.checkBuilderRequirement(chatThreadModule, ChatThreadModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new ChatThreadComponentImpl(chatThreadModule, alchemyModule, alchemyComponent);
    }
  }
  
  /**
   * Holds the wired providers of one component; the modules are also kept in fields because the
   * injection path calls their provide methods directly instead of going through the providers.
   */
  private static final class ChatThreadComponentImpl implements ChatThreadComponent {
    private final AlchemyModule alchemyModule;
    
    private final ChatThreadModule chatThreadModule;
    
    private final ChatThreadComponentImpl chatThreadComponentImpl = this;
    
    private Provider<ChatInteractorListener> provideChatInteractorListenerProvider;
    
    private Provider<Context> provideApplicationContextProvider;
    
    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;
    
    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;
    
    private Provider<UrlHelper> provideUrlHelperProvider;
    
    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;
    
    private Provider<Gson> provideGsonProvider;
    
    private Provider<SettingsHelper> provideSettingsHelperProvider;
    
    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;
    
    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;
    
    private Provider<NetworkManager> provideNetworkManagerProvider;
    
    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;
    
    private Provider<MediaHelper> provideMediaHelperProvider;
    
    private Provider<ChatThreadInteractor> providesChatInteractorProvider;
    
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;
    
    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;
    
    private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;
    
    private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;
    
    private Provider<FileHelper> provideFileHelperProvider;
    
    private Provider<DateFormatHelper> providesDateFormatHelperProvider;
    
    private Provider<ResourceHelper> provideResourceHelperProvider;
    
    /**
     * Assigned a DelegateFactory in initialize() and only usable after its delegate is set at the
     * end of that method; from then on get() returns the single memoized presenter.
     */
    private Provider<ChatThreadPresenterImpl> provideChatPresenterImplProvider;
    
    private Provider<ChatThreadView> provideChatViewProvider;
    
    /**
     * Stores both modules before initialize() runs so the helper methods below can use them once
     * construction finishes.
     */
    private ChatThreadComponentImpl(ChatThreadModule chatThreadModuleParam, AlchemyModule alchemyModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.alchemyModule = alchemyModuleParam;
      this.chatThreadModule = chatThreadModuleParam;
      initialize(chatThreadModuleParam, alchemyModuleParam, alchemyComponentParam);
    }
    
    /**
     * Creates providers in dependency order: each factory's create() receives provider fields that
     * are already assigned above, so moving a line below one that reads its field would hand a
     * still-null field to that factory.
     */
    private void initialize(final ChatThreadModule chatThreadModuleParam, final AlchemyModule alchemyModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      
      this.provideChatViewProvider = ChatThreadModule_ProvideChatViewFactory.create(chatThreadModuleParam);
      
      // The presenter and the interactor listener depend on each other; the delegate is set at the end.
      this.provideChatPresenterImplProvider = new DelegateFactory<>();
      
      // The listener factory receives the presenter delegate before it has a target; calling get()
      // on it would fail until setDelegate runs at the end of initialize().
      this.provideChatInteractorListenerProvider = ChatThreadModule_ProvideChatInteractorListenerFactory.create(chatThreadModuleParam, this.provideChatPresenterImplProvider);
      
      // The application context provider feeds most of the gateway and helper providers created
      // below.
      this.provideApplicationContextProvider = AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
      
      // The plain, token, authorized and static gateways are separate providers that only the
      // network manager combines.
      this.provideAlchemyGatewayProvider = AlchemyModule_ProvideAlchemyGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      
      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
      
      // Tenant configuration depends on the URL helper, and the token gateway below depends on
      // both, so these three steps keep this order.
      this.provideTenantConfigurationHelperProvider = AlchemyModule_ProvideTenantConfigurationHelperFactory.create(alchemyModuleParam, provideUrlHelperProvider);
      
      this.provideAlchemyTokenGatewayProvider = AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideTenantConfigurationHelperProvider);
      
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      
      // Settings need Gson, and this settings provider is reused by the authorized gateway, the
      // user account interactor and the presenter.
      this.provideSettingsHelperProvider = AlchemyModule_ProvideSettingsHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      
      this.provideAlchemyAuthorizedGatewayProvider = AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      
      this.provideAlchemyStaticGatewayProvider = AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      
      // Takes all four gateway providers; both the chat interactor and the user account interactor
      // get their network manager from here.
      this.provideNetworkManagerProvider = AlchemyModule_ProvideNetworkManagerFactory.create(alchemyModuleParam, provideApplicationContextProvider, provideAlchemyGatewayProvider, provideAlchemyTokenGatewayProvider, provideAlchemyAuthorizedGatewayProvider, provideAlchemyStaticGatewayProvider);
      
      this.provideCompositeSubscriptionProvider = AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      
      this.provideMediaHelperProvider = AlchemyModule_ProvideMediaHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      
      // The chat interactor is wired to the listener, which points back at the presenter, forming
      // the cycle that the delegate resolves.
      this.providesChatInteractorProvider = ChatThreadModule_ProvidesChatInteractorFactory.create(chatThreadModuleParam, provideChatInteractorListenerProvider, provideNetworkManagerProvider, provideCompositeSubscriptionProvider, provideMediaHelperProvider);
      
      this.provideFirebaseInstanceIdProvider = AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      
      this.provideSmsRetrieverClientProvider = AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      
      // The Firebase network manager needs the instance id and SMS retriever providers created
      // just above.
      this.provideFirebaseNetworkManagerProvider = AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
      
      this.provideUserAccountInteractorProvider = AlchemyModule_ProvideUserAccountInteractorFactory.create(alchemyModuleParam, provideNetworkManagerProvider, provideSettingsHelperProvider, provideFirebaseNetworkManagerProvider);
      
      this.provideFileHelperProvider = AlchemyModule_ProvideFileHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      
      this.providesDateFormatHelperProvider = AlchemyModule_ProvidesDateFormatHelperFactory.create(alchemyModuleParam);
      
      this.provideResourceHelperProvider = AlchemyModule_ProvideResourceHelperFactory.create(alchemyModuleParam, provideApplicationContextProvider);
      
      // Wraps the presenter factory in DoubleCheck so the first get() builds the presenter and
      // later calls return that same object; setting it as the delegate closes the cycle, so this
      // step must stay last, after every provider it receives has been assigned.
      DelegateFactory.setDelegate(provideChatPresenterImplProvider,
          DoubleCheck.provider(ChatThreadModule_ProvideChatPresenterImplFactory.create(chatThreadModuleParam, provideChatViewProvider, providesChatInteractorProvider, provideUserAccountInteractorProvider, provideSettingsHelperProvider, provideApplicationContextProvider, provideFileHelperProvider, providesDateFormatHelperProvider, provideResourceHelperProvider)));
    }
    
    /**
     * Builds a tenant configuration helper on each call by calling the module methods directly
     * with a freshly provided URL helper, bypassing the provider fields.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }
    
    /**
     * The general helper passed in here comes from its own module call, separate from the one
     * injected as generalHelper in injectChatThreadActivity.
     */
    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }
    
    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }
    
    /**
     * Unlike the other helpers, this goes through the memoized presenter provider, so every
     * injection on this component gets the same presenter implementation, which the module then
     * turns into the ChatThreadPresenter type.
     */
    private ChatThreadPresenter chatThreadPresenter() {
      return ChatThreadModule_ProvidesChatPresenterFactory.providesChatPresenter(chatThreadModule, provideChatPresenterImplProvider.get());
    }
    
    private FileHelper fileHelper() {
      return AlchemyModule_ProvideFileHelperFactory.provideFileHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }
    
    /**
     * Can be called more than once; each call writes new helper objects from the module but the
     * same presenter.
     */
    @Override
    public void inject(ChatThreadActivity activity) {
      injectChatThreadActivity(activity);
    }
    
    /**
     * Writes the base activity fields before the chat thread ones and returns the same instance;
     * the first presenter lookup here builds the whole presenter graph, including the chat and
     * user account interactors.
     */
    private ChatThreadActivity injectChatThreadActivity(ChatThreadActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      // The composite subscription comes straight from the module, not from the provider used by
      // the chat interactor, so the activity and the interactor each get their own module call.
      ChatThreadActivity_MembersInjector.injectMCompositeSubscription(instance, AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
      ChatThreadActivity_MembersInjector.injectMChatPresenter(instance, chatThreadPresenter());
      ChatThreadActivity_MembersInjector.injectFileHelper(instance, fileHelper());
      return instance;
    }
  }
}
