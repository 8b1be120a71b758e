/*
 * Supplies ChatPresenter by taking a ChatPresenterImpl from its provider and passing it through
 * the module's providesChatPresenter. Callers depend on the interface, while the concrete
 * presenter is built by another binding. The result is checked for null before it is returned.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.chat.ChatPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;

/**
 * Exposes the presenter implementation as ChatPresenter.
 */
public final class ChatModule_ProvidesChatPresenterFactory implements Factory<ChatPresenter> {
  private final ChatModule module;

  private final Provider<ChatPresenterImpl> chatPresenterImplProvider;

  public ChatModule_ProvidesChatPresenterFactory(ChatModule module, Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    this.module = module;
    this.chatPresenterImplProvider = chatPresenterImplProvider;
  }

  @Override
  public ChatPresenter get() {
    // Each get() asks the implementation provider again, so whether callers share one presenter
    // depends on that provider's binding.
    return providesChatPresenter(module, chatPresenterImplProvider.get());
  }

  public static ChatModule_ProvidesChatPresenterFactory create(ChatModule module, javax.inject.Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    // Wraps a javax.inject provider so both create overloads reach the same constructor.
    return new ChatModule_ProvidesChatPresenterFactory(module, Providers.asDaggerProvider(chatPresenterImplProvider));
  }

  public static ChatModule_ProvidesChatPresenterFactory create(ChatModule module, Provider<ChatPresenterImpl> chatPresenterImplProvider) {
    return new ChatModule_ProvidesChatPresenterFactory(module, chatPresenterImplProvider);
  }

  public static ChatPresenter providesChatPresenter(ChatModule instance, ChatPresenterImpl chatPresenterImpl) {
    return Preconditions.checkNotNullFromProvides(instance.providesChatPresenter(chatPresenterImpl));
  }
}
