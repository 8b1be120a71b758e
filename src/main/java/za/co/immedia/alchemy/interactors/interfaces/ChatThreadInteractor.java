package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.ui.chat.listeners.GetChatItemsOnFinishedListener;

/**
 * The chat calls of a thread topic: those of a group, plus the replies of one topic.
 */
public interface ChatThreadInteractor extends ChatInteractor {
    void fetchChatThreadItems(CompositeSubscription compositeSubscription, String groupId, String parentMessageId, String page, boolean isForum, GetChatItemsOnFinishedListener getChatItemsOnFinishedListener);
}
