/*
 * Declares only sendChat, with the same signature as ChatInteractor.sendChat, so one class can
 * implement both with a single method.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.ui.chat.listeners.SendChatOnFinishedListener;

public interface ForwardInteractor {

    void sendChat(CompositeSubscription compositeSubscription, SendChatRequest sendChatRequest, SendChatOnFinishedListener sendChatOnFinishedListener);
}
