/*
 * Builds a ChatThreadInteractor from a ChatThreadModule and four providers. get() resolves the
 * listener, network manager and media helper, then calls the static providesChatInteractor, which
 * delegates to the module and rejects a null result. The listener is resolved through the module's
 * provideChatInteractorListener, which obtains a ChatThreadPresenterImpl. Asking for an interactor
 * therefore also asks for a presenter. The CompositeSubscription provider is forwarded without
 * being called.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.utils.MediaHelper;

/**
 * Builds a new ChatThreadInteractor on every get(); the subscription provider is passed on unresolved.
 */
public final class ChatThreadModule_ProvidesChatInteractorFactory implements Factory<ChatThreadInteractor> {
  private final ChatThreadModule module;

  /**
   * Its get() returns the presenter that acts as the interactor's listener.
   */
  private final Provider<ChatInteractorListener> chatInteractorListenerProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  /**
   * Kept as a provider and never called in this class.
   */
  private final Provider<CompositeSubscription> compositeSubscriptionProvider;

  private final Provider<MediaHelper> mediaHelperProvider;

  public ChatThreadModule_ProvidesChatInteractorFactory(ChatThreadModule module, Provider<ChatInteractorListener> chatInteractorListenerProvider, Provider<NetworkManager> networkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<MediaHelper> mediaHelperProvider) {
    this.module = module;
    this.chatInteractorListenerProvider = chatInteractorListenerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.compositeSubscriptionProvider = compositeSubscriptionProvider;
    this.mediaHelperProvider = mediaHelperProvider;
  }

  @Override
  public ChatThreadInteractor get() {
    // The listener is resolved first, so a presenter already exists before the network manager and
    // media helper are fetched.
    return providesChatInteractor(module, chatInteractorListenerProvider.get(), networkManagerProvider.get(), compositeSubscriptionProvider, mediaHelperProvider.get());
  }

  public static ChatThreadModule_ProvidesChatInteractorFactory create(ChatThreadModule module, javax.inject.Provider<ChatInteractorListener> chatInteractorListenerProvider, javax.inject.Provider<NetworkManager> networkManagerProvider, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, javax.inject.Provider<MediaHelper> mediaHelperProvider) {
    // Adapts each javax.inject provider so both create overloads use the same constructor.
    return new ChatThreadModule_ProvidesChatInteractorFactory(module, Providers.asDaggerProvider(chatInteractorListenerProvider), Providers.asDaggerProvider(networkManagerProvider), Providers.asDaggerProvider(compositeSubscriptionProvider), Providers.asDaggerProvider(mediaHelperProvider));
  }

  public static ChatThreadModule_ProvidesChatInteractorFactory create(ChatThreadModule module, Provider<ChatInteractorListener> chatInteractorListenerProvider, Provider<NetworkManager> networkManagerProvider, Provider<CompositeSubscription> compositeSubscriptionProvider, Provider<MediaHelper> mediaHelperProvider) {
    return new ChatThreadModule_ProvidesChatInteractorFactory(module, chatInteractorListenerProvider, networkManagerProvider, compositeSubscriptionProvider, mediaHelperProvider);
  }

  public static ChatThreadInteractor providesChatInteractor(ChatThreadModule instance, ChatInteractorListener chatInteractorListener, NetworkManager networkManager, javax.inject.Provider<CompositeSubscription> compositeSubscriptionProvider, MediaHelper mediaHelper) {
    // Throws if the module returns null instead of an interactor.
    return Preconditions.checkNotNullFromProvides(instance.providesChatInteractor(chatInteractorListener, networkManager, compositeSubscriptionProvider, mediaHelper));
  }
}
