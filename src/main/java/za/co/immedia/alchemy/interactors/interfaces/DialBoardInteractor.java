/*
 * Declares one fetch of the dial board items. The caller's container owns the request, and
 * DialBoardItemsOnFinishedListener gets the result.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.dialboard.listeners.DialBoardItemsOnFinishedListener;

public interface DialBoardInteractor {

    void getDialBoardItems(CompositeSubscription compositeSubscription,
                           DialBoardItemsOnFinishedListener listener);
}
