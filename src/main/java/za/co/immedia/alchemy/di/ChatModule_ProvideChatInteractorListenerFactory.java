/*
 * Adapts ChatModule.provideChatInteractorListener to a Factory. Unlike the other factories here,
 * get() passes the presenter provider itself instead of a resolved presenter, and the module calls
 * get() on it. The static method then checks the result for null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.chat.ChatPresenterImpl;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;

/**
 * Hands the presenter provider itself to the module, so the presenter is only resolved when the listener is asked for.
 */
public final class ChatModule_ProvideChatInteractorListenerFactory implements Factory<ChatInteractorListener> {
  private final ChatModule module;

  /**
   * Never called in this class; it is handed on intact on each get().
   */
  private final Provider<ChatPresenterImpl> chatPresenterImplProvider;

  public ChatModule_ProvideChatInteractorListenerFactory(ChatModule module, Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    this.module = module;
    this.chatPresenterImplProvider = chatPresenterImplProvider;
  }

  @Override
  public ChatInteractorListener get() {
    // Passing a Dagger Provider where the static method takes a javax.inject.Provider compiles
    // because the Dagger type is also a javax.inject.Provider.
    return provideChatInteractorListener(module, chatPresenterImplProvider);
  }

  public static ChatModule_ProvideChatInteractorListenerFactory create(ChatModule module, javax.inject.Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    // Wraps the javax.inject.Provider as a Dagger Provider; otherwise the same as the create
    // below.
    return new ChatModule_ProvideChatInteractorListenerFactory(module, Providers.asDaggerProvider(chatPresenterImplProvider));
  }

  public static ChatModule_ProvideChatInteractorListenerFactory create(ChatModule module, Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    return new ChatModule_ProvideChatInteractorListenerFactory(module, chatPresenterImplProvider);
  }

  public static ChatInteractorListener provideChatInteractorListener(ChatModule instance, javax.inject.Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatInteractorListener(chatPresenterImplProvider));
  }
}
