/*
 * Supplies the ChatView held by a ChatModule, either through get() from the Factory interface or
 * through the static provideChatView method.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView;

/**
 * Returns the module's view on every get().
 */
public final class ChatModule_ProvideChatViewFactory implements Factory<ChatView> {
  private final ChatModule module;

  public ChatModule_ProvideChatViewFactory(ChatModule module) {
    this.module = module;
  }

  @Override
  public ChatView get() {
    return provideChatView(module);
  }

  public static ChatModule_ProvideChatViewFactory create(ChatModule module) {
    return new ChatModule_ProvideChatViewFactory(module);
  }

  public static ChatView provideChatView(ChatModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a missing view fails when it
    // is injected rather than later.
    return Preconditions.checkNotNullFromProvides(instance.provideChatView());
  }
}
