/*
 * Wires the chat thread screen from three parts. The activity given to the constructor is the
 * view. ChatThreadPresenterImpl serves both as the presenter and as the interactor's listener.
 * ChatThreadInteractorImpl does the network and media work. The presenter gets the interactor only
 * as a Provider, so building the presenter does not build the interactor. When the interactor is
 * built, it gets its listener by asking the presenter provider.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.ChatThreadInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.ChatThreadPresenterImpl;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.utils.FileHelper;
import za.co.immedia.alchemy.utils.MediaHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.date.DateFormatHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The thread topic screen's bindings. The presenter and the interactor need each other: the
 * interactor reports media look-ups to the presenter, which reaches the interactor through a
 * provider.
 */
@Module
public class ChatThreadModule {

    private final ChatThreadView mChatThreadView;

    /**
     * Takes the activity type but stores it as ChatThreadView, so the activity has to implement
     * that interface.
     */
    public ChatThreadModule(ChatThreadActivity chatThreadActivity) {
        this.mChatThreadView = chatThreadActivity;
    }

    @Provides
    ChatThreadView provideChatView() {
        return mChatThreadView;
    }

    @Provides
    ChatInteractorListener provideChatInteractorListener(Provider<ChatThreadPresenterImpl> chatPresenterImplProvider) {
        // The presenter is resolved only when the listener binding is requested, and the listener
        // is the presenter object itself, not a wrapper. Whether it is the same instance that
        // providesChatPresenter returns depends on how ChatThreadPresenterImpl is bound.
        return chatPresenterImplProvider.get();
    }

    @Provides
    ChatThreadInteractor providesChatInteractor(ChatInteractorListener chatInteractorListener, NetworkManager networkManager,
                                          Provider<CompositeSubscription> compositeSubscriptionProvider, MediaHelper mediaHelper) {
        // Returns a new interactor on each call; the subscription stays a Provider, so the
        // interactor fetches one when it needs it.
        return new ChatThreadInteractorImpl(chatInteractorListener, networkManager, compositeSubscriptionProvider, mediaHelper);
    }

    @Provides
    ChatThreadPresenterImpl provideChatPresenterImpl(ChatThreadView chatView, Provider<ChatThreadInteractor> chatInteractorProvider,
                                               UserAccountInteractor userAccountInteractor, SettingsHelper settingsHelper,
                                               Context context, FileHelper fileHelper, DateFormatHelper dateFormatHelper,
                                               ResourceHelper resourceHelper) {
        // The interactor is passed unresolved. Calling get() on it while the presenter is being
        // built would create the interactor, which needs the listener, which in turn requests the
        // presenter binding again.
        return new ChatThreadPresenterImpl(chatView, chatInteractorProvider, userAccountInteractor, settingsHelper, context,
                fileHelper, dateFormatHelper, resourceHelper);
    }

    @Provides
    ChatThreadPresenter providesChatPresenter(ChatThreadPresenterImpl chatPresenterImpl) {
        // Returns the object it was given, typed as the presenter interface.
        return chatPresenterImpl;
    }
}
