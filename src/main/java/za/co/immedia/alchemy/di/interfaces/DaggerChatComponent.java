/*
 * Builds the object graph for the chat screens and uses it to fill the fields of four chat
 * fragments. A Builder collects a ChatModule, an AlchemyModule and an AlchemyComponent, then
 * creates ChatComponentImpl, whose constructor stores the modules and runs initialize to chain
 * Provider objects out of module factories. Each inject call goes to a private method that gives
 * the fragment its base helpers and, for the two message fragments, chat-specific collaborators.
 * Most helpers come from calling the module's provide methods again on every injection. The
 * ChatPresenterImpl comes from one memoized provider per component, so message fragments injected
 * by the same component are built on the same presenter instance.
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
import za.co.immedia.alchemy.di.AlchemyModule_ProvideImageLoaderFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideMediaHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideNetworkManagerFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSettingsHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideSmsRetrieverClientFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUserAccountInteractorFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvidesDateFormatHelperFactory;
import za.co.immedia.alchemy.di.ChatModule;
import za.co.immedia.alchemy.di.ChatModule_ProvideChatInteractorListenerFactory;
import za.co.immedia.alchemy.di.ChatModule_ProvideChatPresenterImplFactory;
import za.co.immedia.alchemy.di.ChatModule_ProvideChatViewFactory;
import za.co.immedia.alchemy.di.ChatModule_ProvidesChatInteractorFactory;
import za.co.immedia.alchemy.di.ChatModule_ProvidesChatPresenterFactory;
import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.network.interfaces.AlchemyAuthorizedGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyGateway;
import za.co.immedia.alchemy.network.interfaces.AlchemyStaticGateway;
import za.co.immedia.alchemy.network.interfaces.TokenApi;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.ChatPresenterImpl;
import za.co.immedia.alchemy.ui.chat.information.ChatInformationFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatInformationNewFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageKtFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageKtFragment_MembersInjector;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView;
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
 * Offers only the static builder entry point; component instances come from Builder.build, not
 * from this class.
 */
public final class DaggerChatComponent {

  private DaggerChatComponent() {}

  /**
   * Returns a new, empty Builder on every call; all three of its setters must have been called
   * before build succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Implements ChatComponent with one set of providers per built component; the presenter provider
   * is the only one wrapped in DoubleCheck, so it is the only state that persists across
   * injections.
   */
  private static final class ChatComponentImpl implements ChatComponent {

    private Provider<AlchemyAuthorizedGateway> provideAlchemyAuthorizedGatewayProvider;

    private Provider<AlchemyGateway> provideAlchemyGatewayProvider;

    private Provider<AlchemyStaticGateway> provideAlchemyStaticGatewayProvider;

    private Provider<TokenApi> provideAlchemyTokenGatewayProvider;

    private Provider<Context> provideApplicationContextProvider;

    /**
     * Created with the presenter provider while that provider still has no delegate, which lets
     * the listener exist before the presenter it points back to.
     */
    private Provider<ChatInteractorListener> provideChatInteractorListenerProvider;

    /**
     * Starts as an empty DelegateFactory and later wraps a DoubleCheck, so once initialize has
     * finished, get() yields one ChatPresenterImpl per component.
     */
    private Provider<ChatPresenterImpl> provideChatPresenterImplProvider;

    private Provider<ChatView> provideChatViewProvider;

    private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

    private Provider<FileHelper> provideFileHelperProvider;

    /**
     * Handed as a Provider, not as an instance, to the Firebase network manager factory, both in
     * initialize and in getFirebaseNetworkManager.
     */
    private Provider<FirebaseInstanceId> provideFirebaseInstanceIdProvider;

    private Provider<FirebaseNetworkManager> provideFirebaseNetworkManagerProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<MediaHelper> provideMediaHelperProvider;

    private Provider<NetworkManager> provideNetworkManagerProvider;

    private Provider<ResourceHelper> provideResourceHelperProvider;

    private Provider<SettingsHelper> provideSettingsHelperProvider;

    private Provider<SmsRetrieverClient> provideSmsRetrieverClientProvider;

    private Provider<TenantConfigurationHelper> provideTenantConfigurationHelperProvider;

    private Provider<UrlHelper> provideUrlHelperProvider;

    private Provider<UserAccountInteractor> provideUserAccountInteractorProvider;

    private Provider<ChatInteractor> providesChatInteractorProvider;

    private Provider<DateFormatHelper> providesDateFormatHelperProvider;

    private final ChatComponentImpl chatComponentImpl = this;

    /**
     * Read by the get methods, which call the module's provide methods directly instead of going
     * through the provider fields.
     */
    private final AlchemyModule alchemyModule;

    /**
     * Read only by getChatPresenter.
     */
    private final ChatModule chatModule;

    /**
     * Stores the modules before initialize runs; the get methods read these fields, while
     * initialize works from the parameters.
     */
    @SuppressWarnings("unchecked")
    private ChatComponentImpl(
        final ChatModule chatModuleParam,
        final AlchemyModule alchemyModuleParam,
        final AlchemyComponent alchemyComponentParam) {

      this.alchemyModule = alchemyModuleParam;
      this.chatModule = chatModuleParam;

      // Must come last: the inject methods and getChatPresenter depend on the providers it
      // assigns, and the presenter provider has no delegate until it returns.
      initialize(chatModuleParam, alchemyModuleParam, alchemyComponentParam);
    }

    /**
     * Asks the module again for the application context and for a resource helper on every call;
     * nothing is cached here.
     */
    private ResourceHelper getResourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Builds its URL helper input first, so each tenant configuration helper costs two module
     * calls.
     */
    private TenantConfigurationHelper getTenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(
          alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private AlchemyGateway getAlchemyGateway() {
      return AlchemyModule_ProvideAlchemyGatewayFactory.provideAlchemyGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Calls getTenantConfigurationHelper, so one token gateway costs four module calls: context,
     * URL helper, tenant helper, then the gateway itself.
     */
    private TokenApi getTokenApi() {
      return AlchemyModule_ProvideAlchemyTokenGatewayFactory.provideAlchemyTokenGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          getTenantConfigurationHelper());
    }

    /**
     * Fetches Gson and the context from the module on every call; see the worked count under
     * injectChatMessageFragment.
     */
    private SettingsHelper getSettingsHelper() {
      return AlchemyModule_ProvideSettingsHelperFactory.provideSettingsHelper(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
    }

    /**
     * Nests getSettingsHelper, so building an authorized gateway also builds a settings helper.
     */
    private AlchemyAuthorizedGateway getAlchemyAuthorizedGateway() {
      return AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.provideAlchemyAuthorizedGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          getSettingsHelper());
    }

    private AlchemyStaticGateway getAlchemyStaticGateway() {
      return AlchemyModule_ProvideAlchemyStaticGatewayFactory.provideAlchemyStaticGateway(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Calls the four gateway getters in argument order, so every NetworkManager pulls in a tenant
     * configuration helper and a settings helper along with the gateways.
     */
    private NetworkManager getNetworkManager() {
      return AlchemyModule_ProvideNetworkManagerFactory.provideNetworkManager(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule),
          getAlchemyGateway(),
          getTokenApi(),
          getAlchemyAuthorizedGateway(),
          getAlchemyStaticGateway());
    }

    /**
     * Unlike the other getters, passes the two provider fields to the module, so it relies on
     * initialize having assigned them.
     */
    private FirebaseNetworkManager getFirebaseNetworkManager() {
      return AlchemyModule_ProvideFirebaseNetworkManagerFactory.provideFirebaseNetworkManager(
          alchemyModule, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
    }

    /**
     * Combines three chains built on the spot. For example, the settings helper factory runs twice
     * here, once inside getNetworkManager through the authorized gateway and once directly.
     */
    private UserAccountInteractor getUserAccountInteractor() {
      return AlchemyModule_ProvideUserAccountInteractorFactory.provideUserAccountInteractor(
          alchemyModule, getNetworkManager(), getSettingsHelper(), getFirebaseNetworkManager());
    }

    /**
     * The dialog helper is built on a general helper requested from the module each time.
     */
    private DialogHelper getDialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(
          alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    /**
     * The module receives the single ChatPresenterImpl held by the DoubleCheck, so repeated calls
     * pass it the same object; the module produces the ChatPresenter result on each call.
     */
    private ChatPresenter getChatPresenter() {
      return ChatModule_ProvidesChatPresenterFactory.providesChatPresenter(
          chatModule, provideChatPresenterImplProvider.get());
    }

    /**
     * The media helper and the file helper below each get the application context from the module
     * on every call.
     */
    private MediaHelper getMediaHelper() {
      return AlchemyModule_ProvideMediaHelperFactory.provideMediaHelper(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    private FileHelper getFileHelper() {
      return AlchemyModule_ProvideFileHelperFactory.provideFileHelper(
          alchemyModule,
          AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * Creates providers in dependency order: each create call takes providers assigned earlier, so
     * moving a line above one of its inputs would pass null. The chain ends with the presenter
     * factory, which needs the view, chat interactor, user account interactor, settings, context,
     * file, date format and resource providers.
     */
    private void initialize(
        final ChatModule chatModuleParam,
        final AlchemyModule alchemyModuleParam,
        final AlchemyComponent alchemyComponentParam) {
      // Assigned first because the Firebase network manager provider below and
      // getFirebaseNetworkManager both read these two.
      this.provideFirebaseInstanceIdProvider =
          AlchemyModule_ProvideFirebaseInstanceIdFactory.create(alchemyModuleParam);
      this.provideSmsRetrieverClientProvider =
          AlchemyModule_ProvideSmsRetrieverClientFactory.create(alchemyModuleParam);
      this.provideChatViewProvider = ChatModule_ProvideChatViewFactory.create(chatModuleParam);
      // The presenter and the interactor listener depend on each other; the delegate is set below.
      this.provideChatPresenterImplProvider = new DelegateFactory<>();
      // Receives the delegate while it is still empty; a get() on it before the setDelegate call
      // below would fail inside DelegateFactory.
      this.provideChatInteractorListenerProvider =
          ChatModule_ProvideChatInteractorListenerFactory.create(
              chatModuleParam, provideChatPresenterImplProvider);
      // Shared input: the context provider feeds every gateway, network manager, settings, media,
      // file and resource provider created after it.
      this.provideApplicationContextProvider =
          AlchemyModule_ProvideApplicationContextFactory.create(alchemyModuleParam);
      this.provideAlchemyGatewayProvider =
          AlchemyModule_ProvideAlchemyGatewayFactory.create(
              alchemyModuleParam, provideApplicationContextProvider);
      // Must come before the tenant configuration helper provider that takes it as input.
      this.provideUrlHelperProvider = AlchemyModule_ProvideUrlHelperFactory.create(alchemyModuleParam);
      this.provideTenantConfigurationHelperProvider =
          AlchemyModule_ProvideTenantConfigurationHelperFactory.create(
              alchemyModuleParam, provideUrlHelperProvider);
      this.provideAlchemyTokenGatewayProvider =
          AlchemyModule_ProvideAlchemyTokenGatewayFactory.create(
              alchemyModuleParam,
              provideApplicationContextProvider,
              provideTenantConfigurationHelperProvider);
      // Feeds the settings helper provider, which both the authorized gateway and the user account
      // interactor consume.
      this.provideGsonProvider = AlchemyModule_ProvideGsonFactory.create(alchemyModuleParam);
      this.provideSettingsHelperProvider =
          AlchemyModule_ProvideSettingsHelperFactory.create(
              alchemyModuleParam, provideApplicationContextProvider, provideGsonProvider);
      this.provideAlchemyAuthorizedGatewayProvider =
          AlchemyModule_ProvideAlchemyAuthorizedGatewayFactory.create(
              alchemyModuleParam, provideApplicationContextProvider, provideSettingsHelperProvider);
      this.provideAlchemyStaticGatewayProvider =
          AlchemyModule_ProvideAlchemyStaticGatewayFactory.create(
              alchemyModuleParam, provideApplicationContextProvider);
      // Same argument order as getNetworkManager, but every input is a provider rather than a
      // built object.
      this.provideNetworkManagerProvider =
          AlchemyModule_ProvideNetworkManagerFactory.create(
              alchemyModuleParam,
              provideApplicationContextProvider,
              provideAlchemyGatewayProvider,
              provideAlchemyTokenGatewayProvider,
              provideAlchemyAuthorizedGatewayProvider,
              provideAlchemyStaticGatewayProvider);
      this.provideCompositeSubscriptionProvider =
          AlchemyModule_ProvideCompositeSubscriptionFactory.create(alchemyModuleParam);
      this.provideMediaHelperProvider =
          AlchemyModule_ProvideMediaHelperFactory.create(
              alchemyModuleParam, provideApplicationContextProvider);
      // Closes the cycle: the interactor depends on the listener, the listener on the presenter
      // provider, and the presenter factory below on this interactor provider.
      this.providesChatInteractorProvider =
          ChatModule_ProvidesChatInteractorFactory.create(
              chatModuleParam,
              provideChatInteractorListenerProvider,
              provideNetworkManagerProvider,
              provideCompositeSubscriptionProvider,
              provideMediaHelperProvider);
      // A provider-based twin of getFirebaseNetworkManager, used only as an input to the user
      // account interactor provider.
      this.provideFirebaseNetworkManagerProvider =
          AlchemyModule_ProvideFirebaseNetworkManagerFactory.create(
              alchemyModuleParam, provideFirebaseInstanceIdProvider, provideSmsRetrieverClientProvider);
      this.provideUserAccountInteractorProvider =
          AlchemyModule_ProvideUserAccountInteractorFactory.create(
              alchemyModuleParam,
              provideNetworkManagerProvider,
              provideSettingsHelperProvider,
              provideFirebaseNetworkManagerProvider);
      this.provideFileHelperProvider =
          AlchemyModule_ProvideFileHelperFactory.create(
              alchemyModuleParam, provideApplicationContextProvider);
      this.providesDateFormatHelperProvider =
          AlchemyModule_ProvidesDateFormatHelperFactory.create(alchemyModuleParam);
      this.provideResourceHelperProvider =
          AlchemyModule_ProvideResourceHelperFactory.create(
              alchemyModuleParam, provideApplicationContextProvider);
      // Completes the cycle. DoubleCheck makes the factory create the presenter at most once, and
      // the same instance is then served to the listener chain and to getChatPresenter. A
      // DelegateFactory accepts only one delegate; a second setDelegate call throws.
      DelegateFactory.setDelegate(
          provideChatPresenterImplProvider,
          DoubleCheck.provider(
              ChatModule_ProvideChatPresenterImplFactory.create(
                  chatModuleParam,
                  provideChatViewProvider,
                  providesChatInteractorProvider,
                  provideUserAccountInteractorProvider,
                  provideSettingsHelperProvider,
                  provideApplicationContextProvider,
                  provideFileHelperProvider,
                  providesDateFormatHelperProvider,
                  provideResourceHelperProvider)));
    }

    /**
     * Each public overload forwards to the private method for its fragment type; Java picks the
     * overload by the argument's static type.
     */
    @Override
    public void inject(ChatMessageFragment chatMessageFragment) {
      injectChatMessageFragment(chatMessageFragment);
    }

    @Override
    public void inject(ChatInformationFragment descriptionFragment) {
      injectChatInformationFragment(descriptionFragment);
    }

    @Override
    public void inject(ChatMessageKtFragment chatMessageKtFragment) {
      injectChatMessageKtFragment(chatMessageKtFragment);
    }

    @Override
    public void inject(ChatInformationNewFragment descriptionFragment) {
      injectChatInformationNewFragment(descriptionFragment);
    }

    /**
     * Sets the six BaseFragment members, then five message-specific ones. Worked count for one
     * call: provideSettingsHelper runs three times (via the authorized gateway, directly in
     * getUserAccountInteractor, and for the last setter), and provideGson runs four times (once
     * inside each of those three settings helpers, plus once for the Gson field).
     */
    private ChatMessageFragment injectChatMessageFragment(ChatMessageFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, getResourceHelper());
      // Requests a fresh URL helper and tenant configuration helper, separate from the ones built
      // inside the token gateway.
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, getTenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      // The most expensive step: it builds a full network manager with all four gateways, plus a
      // Firebase network manager.
      BaseFragment_MembersInjector.injectMUserAccountInteractor(
          instance, getUserAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, getDialogHelper());
      // The module is asked for a subscription container on each injection; no provider field
      // holds one.
      ChatMessageFragment_MembersInjector.injectMCompositeSubscription(
          instance,
          AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
      // Every message fragment from this component gets a presenter built on the same
      // ChatPresenterImpl.
      ChatMessageFragment_MembersInjector.injectMChatPresenter(instance, getChatPresenter());
      ChatMessageFragment_MembersInjector.injectMediaHelper(instance, getMediaHelper());
      ChatMessageFragment_MembersInjector.injectFileHelper(instance, getFileHelper());
      // Third settings helper request of this call, separate from the two made for the user
      // account interactor.
      ChatMessageFragment_MembersInjector.injectMSettingsHelper(instance, getSettingsHelper());
      return instance;
    }

    /**
     * Sets only the six BaseFragment members, so injecting this fragment never touches the
     * presenter provider.
     */
    private ChatInformationFragment injectChatInformationFragment(ChatInformationFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, getResourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, getTenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(
          instance, getUserAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, getDialogHelper());
      return instance;
    }

    /**
     * Mirrors injectChatMessageFragment call for call through the Kt fragment's own members
     * injector; keeping the two aligned keeps both message fragments wired the same way.
     */
    private ChatMessageKtFragment injectChatMessageKtFragment(ChatMessageKtFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, getResourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, getTenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(
          instance, getUserAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, getDialogHelper());
      ChatMessageKtFragment_MembersInjector.injectMCompositeSubscription(
          instance,
          AlchemyModule_ProvideCompositeSubscriptionFactory.provideCompositeSubscription(alchemyModule));
      // Shares the same ChatPresenterImpl as any ChatMessageFragment injected by this component.
      ChatMessageKtFragment_MembersInjector.injectMChatPresenter(instance, getChatPresenter());
      ChatMessageKtFragment_MembersInjector.injectMediaHelper(instance, getMediaHelper());
      ChatMessageKtFragment_MembersInjector.injectFileHelper(instance, getFileHelper());
      ChatMessageKtFragment_MembersInjector.injectMSettingsHelper(instance, getSettingsHelper());
      return instance;
    }

    /**
     * Like injectChatInformationFragment, this sets only the base members and leaves the presenter
     * untouched.
     */
    private ChatInformationNewFragment injectChatInformationNewFragment(
        ChatInformationNewFragment instance) {
      BaseFragment_MembersInjector.injectMResourceHelper(instance, getResourceHelper());
      BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(
          instance, getTenantConfigurationHelper());
      BaseFragment_MembersInjector.injectImageLoader(
          instance, AlchemyModule_ProvideImageLoaderFactory.provideImageLoader(alchemyModule));
      BaseFragment_MembersInjector.injectMUserAccountInteractor(
          instance, getUserAccountInteractor());
      BaseFragment_MembersInjector.injectGson(
          instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseFragment_MembersInjector.injectDialogHelper(instance, getDialogHelper());
      return instance;
    }
  }

  /**
   * Collects the three inputs. Setters may be called in any order, and a repeat call replaces the
   * earlier value.
   */
  public static final class Builder {

    private ChatModule chatModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {}

    public Builder chatModule(ChatModule chatModule) {
      // Throws a NullPointerException at once on null, so a bad argument is caught here rather
      // than during injection.
      this.chatModule = Preconditions.checkNotNull(chatModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      // Same null rule; this module supplies every helper in the graph.
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      // Same null rule; build requires this input even though the chat module and the Alchemy
      // module supply all providers.
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * Each call checks that all three inputs are set and creates a separate component with its own
     * presenter instance; fragments from different components do not share a presenter.
     */
    public ChatComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class whose setter was
      // never called.
      Preconditions.checkBuilderRequirement(chatModule, ChatModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new ChatComponentImpl(chatModule, alchemyModule, alchemyComponent);
    }
  }
}
