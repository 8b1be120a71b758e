/*
 * Sends an already built chat request, which carries the chosen group, through the network
 * manager. The call runs on the io scheduler, and its answer is delivered on the main thread. The
 * subscription joins the composite the caller passes in.
 */
package za.co.immedia.alchemy.interactors;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatOnFinishedListener;

/**
 * Sends a forwarded message to the chosen group.
 */
public class ForwardInteractorImpl implements ForwardInteractor {

    private final NetworkManager mNetworkManager;

    public ForwardInteractorImpl(NetworkManager networkManager) {
        mNetworkManager = networkManager;
    }

    /**
     * The request is sent as given; the sent item comes back as a ChatItemResponse.
     */
    @Override
    public void sendChat(CompositeSubscription compositeSubscription, SendChatRequest sendChatRequest,
                         final SendChatOnFinishedListener sendChatOnFinishedListener) {
        compositeSubscription.add(mNetworkManager.sendChat(sendChatRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ChatItemResponse>() {
                    // Completion is ignored; only onNext and onError reach the listener.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        sendChatOnFinishedListener.onError(e);
                    }

                    // Each emitted ChatItemResponse goes to onSuccess.
                    @Override
                    public void onNext(ChatItemResponse chatItemResponse) {
                        sendChatOnFinishedListener.onSuccess(chatItemResponse);
                    }
                }));
    }
}
