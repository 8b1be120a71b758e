/*
 * Fetches the replies under one parent message of a group thread, and inherits every group call
 * from ChatInteractorImpl. The parent receives the same network manager, and this class keeps its
 * own reference for the thread call. The fetch is subscribed on a new thread and answered on the
 * main thread. The subscription joins the composite the caller passes in, so clearing that
 * composite stops the answer from reaching the listener.
 */
package za.co.immedia.alchemy.interactors;

import javax.inject.Provider;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ChatThreadInteractor;
import za.co.immedia.alchemy.models.chat.ChatsResponse;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.listeners.ChatInteractorListener;
import za.co.immedia.alchemy.ui.chat.listeners.GetChatItemsOnFinishedListener;
import za.co.immedia.alchemy.utils.MediaHelper;

/**
 * The group calls of ChatInteractorImpl, plus the replies of one thread topic.
 */
public class ChatThreadInteractorImpl extends ChatInteractorImpl implements ChatThreadInteractor {

    /**
     * The same manager is also handed to the parent constructor, so the group calls and the thread
     * call share one gateway.
     */
    private final NetworkManager mNetworkManager;

    public ChatThreadInteractorImpl(ChatInteractorListener chatInteractorListener,
                                    NetworkManager networkManager,
                                    Provider<CompositeSubscription> compositeSubscriptionProvider,
                                    MediaHelper mediaHelper) {
        super(chatInteractorListener, networkManager, compositeSubscriptionProvider, mediaHelper);
        mNetworkManager = networkManager;
    }

    /**
     * Unlike the other interactors, this call runs on a fresh thread from Schedulers.newThread
     * rather than the io pool; page and isForum go to the network manager unchanged.
     */
    @Override
    public void fetchChatThreadItems(CompositeSubscription compositeSubscription, String groupId, String parentMessageId,
                                     String page, boolean isForum,
                                     final GetChatItemsOnFinishedListener getChatItemsOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.fetchThreadChats(groupId, parentMessageId, page, isForum)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatsResponse>() {
                    // Completion is ignored, so the listener hears only onSuccess or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        getChatItemsOnFinishedListener.onError(e);
                    }

                    // Each emitted response reaches onSuccess, so an observable that emitted twice
                    // would call the listener twice.
                    @Override
                    public void onNext(ChatsResponse chatsResponse) {
                        getChatItemsOnFinishedListener.onSuccess(chatsResponse);
                    }
                }));
    }
}
