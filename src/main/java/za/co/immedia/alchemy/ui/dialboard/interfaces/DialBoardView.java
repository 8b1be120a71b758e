/*
 * The presenter toggles the loading indicator, delivers the items or an error, and ties interactor
 * calls to the CompositeSubscription this view supplies.
 */
package za.co.immedia.alchemy.ui.dialboard.interfaces;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.models.dialboard.DialBoardItem;

public interface DialBoardView {

    void showError(Throwable e);

    void showLoadingIndicator();

    void hideDialog();

    void hideLoadingIndicator();

    CompositeSubscription getCompositeSubscription();

    void setDialBoardItems(List<DialBoardItem> dialBoardItems);
}
