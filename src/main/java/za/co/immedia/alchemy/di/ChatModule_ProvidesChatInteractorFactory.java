/*
 * Builds a ChatInteractor from a ChatModule and four dependency providers. get() resolves the
 * listener, network manager and media helper, then calls the static providesChatInteractor, which
 * delegates to the module and rejects a null result. The CompositeSubscription provider is passed
 * on as it is, so the interactor decides when, and how often, to take a subscription from it. The
 * two create overloads differ only in the provider type they accept.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.utils.MediaHelper;

/**
 * Builds a new ChatInteractor on every get(); the subscription provider is passed on unresolved.
 */
public final class ChatModule_ProvidesChatInteractorFactory implements Factory<ChatInteractor> {
  private final ChatModule module;

  /**
   * Resolved once per get(); which listener instance comes back depends on how this provider is
   * bound.
   */
  private final Provider<ChatInteractorListener> chatInteractorListenerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Never called in this class; it is only forwarded to the module.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  public ChatModule_ProvidesChatInteractorFactory(ChatModule module, Provider<ChatInteractorListener> chatInteractorListenerProvider, Provider<NetworkManager> networkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<MediaHelper> mediaHelperProvider) {
    this.module = module;
    this.chatInteractorListenerProvider = chatInteractorListenerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.mediaHelperProvider = mediaHelperProvider;
  }

  @Override
  public ChatInteractor get() {
    // The listener, network manager and media helper are fetched in argument order before the
    // module runs, so an exception from any of those providers stops construction first.
    return providesChatInteractor(module, chatInteractorListenerProvider.get(), networkManagerProvider.get(), compositeSubscriptionProvider, mediaHelperProvider.get());
  }

  public static ChatModule_ProvidesChatInteractorFactory create(ChatModule module, javax.inject.Provider<ChatInteractorListener> chatInteractorListenerProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<MediaHelper> mediaHelperProvider) {
    // Each javax.inject provider is adapted with Providers.asDaggerProvider, so both overloads end
    // at the same constructor.
    return new ChatModule_ProvidesChatInteractorFactory(module, Providers.asDaggerProvider(chatInteractorListenerProvider), Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(mediaHelperProvider));
  }

  public static ChatModule_ProvidesChatInteractorFactory create(ChatModule module, Provider<ChatInteractorListener> chatInteractorListenerProvider, Provider<NetworkManager> networkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<MediaHelper> mediaHelperProvider) {
    return new ChatModule_ProvidesChatInteractorFactory(module, chatInteractorListenerProvider, networkManagerProvider, compositeSubscriptionProvider, mediaHelperProvider);
  }

  public static ChatInteractor providesChatInteractor(ChatModule instance, ChatInteractorListener chatInteractorListener, NetworkManager networkManager, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, MediaHelper mediaHelper) {
    // Throws if the module returns null instead of an interactor.
    return Preconditions.checkNotNullFromProvides(instance.providesChatInteractor(chatInteractorListener, networkManager, compositeSubscriptionProvider, mediaHelper));
  }
}
