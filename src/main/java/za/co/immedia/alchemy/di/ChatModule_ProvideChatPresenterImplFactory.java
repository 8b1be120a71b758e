/*
 * Adapts ChatModule.provideChatPresenterImpl to a Factory. get() resolves seven of its eight
 * providers, in parameter order, but passes the ChatInteractor provider through unresolved, so no
 * interactor is created while the presenter is built. The static method calls the module and
 * rejects a null result. In ChatModule the interactor binding needs a listener drawn from the
 * presenter provider. Resolving the interactor eagerly here would therefore ask for a presenter
 * again from within this get().
 */
package za.co.immedia.alchemy.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.chat.ChatPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Builds a new presenter on every get(); the component wraps this factory in DoubleCheck. The interactor is passed as a provider.
 */
public final class ChatModule_ProvideChatPresenterImplFactory implements Factory<ChatPresenterImpl> {
  /**
   * The ChatModule whose provideChatPresenterImpl method constructs the presenter; this class only
   * gathers its arguments.
   */
  private final ChatModule module;

  private final Provider<ChatView> chatViewProvider;

  /**
   * The only provider not called in get(); the presenter receives it as it is and can resolve an
   * interactor later.
   */
  private final Provider<ChatInteractor> chatInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<FileHelper> fileHelperProvider;

  private final Provider<DateFormatHelper> dateFormatHelperProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  /**
   * Stores all eight providers without calling any of them, so creating the factory builds no
   * dependency.
   */
  public ChatModule_ProvideChatPresenterImplFactory(ChatModule module, Provider<ChatView> chatViewProvider, Provider<ChatInteractor> chatInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<Context> contextProvider, Provider<FileHelper> fileHelperProvider, Provider<DateFormatHelper> dateFormatHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    this.module = module;
    this.chatViewProvider = chatViewProvider;
    this.chatInteractorProvider = chatInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.settingsHelperProvider = settingsHelperProvider;
    this.contextProvider = contextProvider;
    this.fileHelperProvider = fileHelperProvider;
    this.dateFormatHelperProvider = dateFormatHelperProvider;
    this.resourceHelperProvider = resourceHelperProvider;
  }

  @Override
  public ChatPresenterImpl get() {
    // Resolution follows the argument list: view, user account interactor, settings helper,
    // context, file helper, date format helper, then resource helper. An exception from any of
    // them stops the call before the module runs.
    return provideChatPresenterImpl(module, chatViewProvider.get(), chatInteractorProvider, userAccountInteractorProvider.get(), settingsHelperProvider.get(), contextProvider.get(), fileHelperProvider.get(), dateFormatHelperProvider.get(), resourceHelperProvider.get());
  }

  /**
   * Wraps each of the eight javax.inject.Providers with Providers.asDaggerProvider; otherwise the
   * same as the create below.
   */
  public static ChatModule_ProvideChatPresenterImplFactory create(ChatModule module, javax.inject.Provider<ChatView> chatViewProvider, javax.inject.Provider<ChatInteractor> chatInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<FileHelper> fileHelperProvider, javax.inject.Provider<DateFormatHelper> dateFormatHelperProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider) {
    return new ChatModule_ProvideChatPresenterImplFactory(module, Providers.asDaggerProvider(chatViewProvider), Providers.asDaggerProvider(chatInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(settingsHelperProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(fileHelperProvider), Providers.asDaggerProvider(dateFormatHelperProvider), Providers.asDaggerProvider(resourceHelperProvider));
  }

  /**
   * Dagger Providers are stored as given, with no wrapping.
   */
  public static ChatModule_ProvideChatPresenterImplFactory create(ChatModule module, Provider<ChatView> chatViewProvider, Provider<ChatInteractor> chatInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<SettingsHelper> settingsHelperProvider, Provider<Context> contextProvider, Provider<FileHelper> fileHelperProvider, Provider<DateFormatHelper> dateFormatHelperProvider, Provider<ResourceHelper> resourceHelperProvider) {
    return new ChatModule_ProvideChatPresenterImplFactory(module, chatViewProvider, chatInteractorProvider, userAccountInteractorProvider, settingsHelperProvider, contextProvider, fileHelperProvider, dateFormatHelperProvider, resourceHelperProvider);
  }

  /**
   * The interactor parameter is typed javax.inject.Provider, which a Dagger Provider also is, so
   * get() can pass its field straight through. Throws NullPointerException if the module returns
   * null.
   */
  public static ChatPresenterImpl provideChatPresenterImpl(ChatModule instance, ChatView chatView, javax.inject.Provider<ChatInteractor> chatInteractorProvider, UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper, Context context, FileHelper fileHelper, DateFormatHelper dateFormatHelper, ResourceHelper resourceHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideChatPresenterImpl(chatView, chatInteractorProvider, userAccountInteractor, settingsHelper, context, fileHelper, dateFormatHelper, resourceHelper));
  }
}
