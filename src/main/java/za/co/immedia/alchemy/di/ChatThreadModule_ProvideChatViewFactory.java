/*
 * Supplies the ChatThreadView stored in a ChatThreadModule, either through get() or through the
 * static provideChatView method.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView;

/**
 * Returns the module's view on every get().
 */
public final class ChatThreadModule_ProvideChatViewFactory implements Factory<ChatThreadView> {
  private final ChatThreadModule module;

  public ChatThreadModule_ProvideChatViewFactory(ChatThreadModule module) {
    this.module = module;
  }

  @Override
  public ChatThreadView get() {
    return provideChatView(module);
  }

  public static ChatThreadModule_ProvideChatViewFactory create(ChatThreadModule module) {
    return new ChatThreadModule_ProvideChatViewFactory(module);
  }

  public static ChatThreadView provideChatView(ChatThreadModule instance) {
    // A null view is rejected here, so no injection target receives null for ChatThreadView.
    return Preconditions.checkNotNullFromProvides(instance.provideChatView());
  }
}
