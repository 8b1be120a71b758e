/*
 * Receives the outcome of a dial board load: the item list, or the error that stopped it.
 */
package za.co.immedia.alchemy.ui.dialboard.listeners;

import java.util.List;

import za.co.immedia.alchemy.models.dialboard.DialBoardItem;

public interface DialBoardItemsOnFinishedListener {

    void onSuccess(List<DialBoardItem> dialBoardItems);

    void onError(Throwable throwable);
}
