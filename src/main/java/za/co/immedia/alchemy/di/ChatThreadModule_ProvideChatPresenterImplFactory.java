/*
 * Builds ChatThreadPresenterImpl from a ChatThreadModule and eight dependency providers. get()
 * resolves seven of them at once and calls the static provideChatPresenterImpl, which delegates to
 * the module method of the same name and rejects a null result. Only the ChatThreadInteractor
 * provider is forwarded unresolved. That lets the interactor, whose listener is this presenter, be
 * created after the presenter instead of before it. The static method can also be called directly
 * with values that are already resolved.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.chat.ChatThreadPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Builds a new presenter on every get(); the component wraps this factory in DoubleCheck. The interactor is passed as a provider.
 */
public final class ChatThreadModule_ProvideChatPresenterImplFactory implements Factory<ChatThreadPresenterImpl> {
  private final ChatThreadModule module;

  /**
   * Supplies the view the module was built with.
   */
  private final Provider<ChatThreadView> chatThreadViewProvider;

  /**
   * Never resolved in this class; the presenter gets the provider and decides when to obtain an
   * interactor.
   */
  private final Provider<ChatThreadInteractor> chatThreadInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  /**
   * Which Android Context this returns depends on how the component binds Context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<DateFormatHelper> dateFormatHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  public ChatThreadModule_ProvideChatPresenterImplFactory(ChatThreadModule module, Provider<ChatThreadView> chatThreadViewProvider, Provider<ChatThreadInteractor> chatThreadInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<Context> contextProvider, Provider<FileHelper> fileHelperProvider, Provider<DateFormatHelper> dateFormatHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    this.module = module;
    this.chatThreadViewProvider = chatThreadViewProvider;
    this.chatThreadInteractorProvider = chatThreadInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.contextProvider = contextProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.dateFormatHelperProvider = dateFormatHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public ChatThreadPresenterImpl get() {
    // Arguments are resolved left to right, starting with the view, and an exception from any
    // provider aborts before the module method runs. chatThreadInteractorProvider is passed
    // without get(), which keeps the interactor out of presenter construction.
    return provideChatPresenterImpl(module, chatThreadViewProvider.get(), chatThreadInteractorProvider, userAccountInteractorProvider.get(), settingsHelperProvider.get(), contextProvider.get(), fileHelperProvider.get(), dateFormatHelperProvider.get(), resourceHelperProvider.get());
  }

  public static ChatThreadModule_ProvideChatPresenterImplFactory create(ChatThreadModule module, javax.inject.Provider<ChatThreadView> chatThreadViewProvider, javax.inject.Provider<ChatThreadInteractor> chatThreadInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FileHelper> fileHelperProvider, javax.inject.Provider<DateFormatHelper> dateFormatHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider) {
    // Adapts each javax.inject provider with Providers.asDaggerProvider, so callers that hold
    // javax.inject providers can use this factory.
    return new ChatThreadModule_ProvideChatPresenterImplFactory(module, Providers.asDaggerProvider(chatThreadViewProvider), Providers.asDaggerProvider(chatThreadInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(fileHelperProvider), Providers.asDaggerProvider(dateFormatHelperProvider), Providers.asDaggerProvider(resourceHelperProvider));
  }

  public static ChatThreadModule_ProvideChatPresenterImplFactory create(ChatThreadModule module, Provider<ChatThreadView> chatThreadViewProvider, Provider<ChatThreadInteractor> chatThreadInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<Context> contextProvider, Provider<FileHelper> fileHelperProvider, Provider<DateFormatHelper> dateFormatHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    // Takes Dagger's own Provider type and stores each argument as given.
    return new ChatThreadModule_ProvideChatPresenterImplFactory(module, chatThreadViewProvider, chatThreadInteractorProvider, userAccountInteractorProvider, settingsHelperProvider, contextProvider, fileHelperProvider, dateFormatHelperProvider, resourceHelperProvider);
  }

  public static ChatThreadPresenterImpl provideChatPresenterImpl(ChatThreadModule instance, ChatThreadView chatThreadView, javax.inject.Provider<ChatThreadInteractor> chatThreadInteractorProvider, UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper, Context context, FileHelper fileHelper, DateFormatHelper dateFormatHelper, ResourceHelper resourceHelper) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChatPresenterImpl(chatThreadView, chatThreadInteractorProvider, userAccountInteractor, settingsHelper, context, fileHelper, dateFormatHelper, resourceHelper));
  }
}
