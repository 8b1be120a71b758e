/*
 * Supplies ChatThreadPresenter by fetching a ChatThreadPresenterImpl from its provider and passing
 * it through the module's providesChatPresenter. The module returns that same object under the
 * interface type, and a null result is rejected.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.chat.ChatThreadPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter;

/**
 * Exposes the presenter implementation as ChatThreadPresenter.
 */
public final class ChatThreadModule_ProvidesChatPresenterFactory implements Factory<ChatThreadPresenter> {
  private final ChatThreadModule module;

  /**
   * Resolved on every get(). Whether this binding and the listener binding share one presenter
   * depends on how the implementation is bound.
   */
  private final Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider;

  public ChatThreadModule_ProvidesChatPresenterFactory(ChatThreadModule module, Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    this.module = module;
    this.chatThreadPresenterImplProvider = chatThreadPresenterImplProvider;
  }

  @Override
  public ChatThreadPresenter get() {
    return providesChatPresenter(module, chatThreadPresenterImplProvider.get());
  }

  public static ChatThreadModule_ProvidesChatPresenterFactory create(ChatThreadModule module, javax.inject.Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    // Wraps a javax.inject provider in Dagger's Provider type before storing it.
    return new ChatThreadModule_ProvidesChatPresenterFactory(module, Providers.asDaggerProvider(chatThreadPresenterImplProvider));
  }

  public static ChatThreadModule_ProvidesChatPresenterFactory create(ChatThreadModule module, Provider<ChatThreadPresenterImpl> chatThreadPresenterImplProvider) {
    return new ChatThreadModule_ProvidesChatPresenterFactory(module, chatThreadPresenterImplProvider);
  }

  public static ChatThreadPresenter providesChatPresenter(ChatThreadModule instance, ChatThreadPresenterImpl chatThreadPresenterImpl) {
    // Throws if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesChatPresenter(chatThreadPresenterImpl));
  }
}
