/*
 * Supplies the chat screen's view, presenter, interactor and interactor listener. The view is the
 * fragment passed to the constructor. The listener is drawn from the ChatPresenterImpl provider,
 * and the presenter receives the interactor only as a provider. As a result, building a presenter
 * does not build an interactor, while building an interactor first resolves a listener and,
 * through it, a presenter.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.ChatInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.ChatInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.ChatPresenterImpl;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageKtFragment;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The messages screen's bindings. The presenter and the interactor need each other: the
 * interactor reports media look-ups to the presenter, which reaches the interactor through a
 * provider.
 */
@Module
public class ChatModule {

    /**
     * The fragment given to the constructor, stored under its ChatView type; provideChatView
     * returns this same object on every call.
     */
    private final ChatView mChatView;

    public ChatModule(ChatMessageKtFragment chatMessageKtFragment) {
        this.mChatView = chatMessageKtFragment;
    }

    @Provides
    ChatView provideChatView() {
        return mChatView;
    }

    @Provides
    ChatInteractorListener provideChatInteractorListener(Provider<ChatPresenterImpl> chatPresenterImplProvider) {
        // The presenter provider is only called here, so a presenter is built or fetched when the
        // listener is resolved, not when the module is created.
        return chatPresenterImplProvider.get();
    }

    @Provides
    ChatInteractor providesChatInteractor(ChatInteractorListener chatInteractorListener, NetworkManager networkManager,
                                          Provider<CompositeSubscription> compositeSubscriptionProvider, MediaHelper mediaHelper) {
        // Receives the CompositeSubscription provider itself rather than a subscription, so none
        // is created while the interactor is built.
        return new ChatInteractorImpl(chatInteractorListener, networkManager, compositeSubscriptionProvider, mediaHelper);
    }

    @Provides
    ChatPresenterImpl provideChatPresenterImpl(ChatView chatView, Provider<ChatInteractor> chatInteractorProvider,
                                               UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper,
                                               Context context, FileHelper fileHelper, DateFormatHelper dateFormatHelper,
                                               ResourceHelper resourceHelper) {
        // The interactor stays a provider here, because resolving it now would need a listener,
        // and the listener itself comes from the presenter provider.
        return new ChatPresenterImpl(chatView, chatInteractorProvider, userAccountInteractor, settingsHelper, context,
                fileHelper, dateFormatHelper, resourceHelper);
    }

    @Provides
    ChatPresenter providesChatPresenter(ChatPresenterImpl chatPresenterImpl) {
        // Binds ChatPresenter to exactly the object the ChatPresenterImpl binding yields, with no
        // wrapping.
        return chatPresenterImpl;
    }
}
