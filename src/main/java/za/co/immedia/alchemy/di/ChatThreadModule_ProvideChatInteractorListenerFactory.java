/*
 * Supplies ChatInteractorListener for the thread module. Unlike the other factories here, get()
 * does not call its provider itself. It passes the provider to the module, whose
 * provideChatInteractorListener calls get() on it and returns that presenter as the listener.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.chat.ChatThreadPresenterImpl;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;

/**
 * Hands the presenter provider itself to the module, so the presenter is only resolved when the listener is asked for.
 */
public final class ChatThreadModule_ProvideChatInteractorListenerFactory implements Factory<ChatInteractorListener> {
  private final ChatThreadModule module;

  /**
   * Kept as a provider, so holding this factory never builds a presenter.
   */
  private final Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider;

  public ChatThreadModule_ProvideChatInteractorListenerFactory(ChatThreadModule module, Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    this.module = module;
    this.chatThreadPresenterImplProvider = chatThreadPresenterImplProvider;
  }

  @Override
  public ChatInteractorListener get() {
    return provideChatInteractorListener(module, chatThreadPresenterImplProvider);
  }

  public static ChatThreadModule_ProvideChatInteractorListenerFactory create(ChatThreadModule module, javax.inject.Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    // Adapts the javax.inject provider so both create overloads reach the same constructor.
    return new ChatThreadModule_ProvideChatInteractorListenerFactory(module, Providers.asDaggerProvider(chatThreadPresenterImplProvider));
  }

  public static ChatThreadModule_ProvideChatInteractorListenerFactory create(ChatThreadModule module, Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    return new ChatThreadModule_ProvideChatInteractorListenerFactory(module, chatThreadPresenterImplProvider);
  }

  public static ChatInteractorListener provideChatInteractorListener(ChatThreadModule instance, javax.inject.Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    // Throws if the presenter provider returned null, because the module hands that value straight
    // back.
    return Preconditions.checkNotNullFromProvides(instance.provideChatInteractorListener(chatThreadPresenterImplProvider));
  }
}
