/*
 * Declares two support calls: fetching support categories and sending a SupportRequest. Both take
 * the caller's CompositeSubscription, which owns the request, and a listener of their own.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.models.SupportRequest;
import za.co.immedia.alchemy.ui.support.listeners.SupportCategoriesOnFinishedListener;
import za.co.immedia.alchemy.ui.support.listeners.SupportRequestOnFinishedListener;

public interface SupportInteractor {

    void getSupportCategories(CompositeSubscription compositeSubscription,
                              SupportCategoriesOnFinishedListener listener);

    void sendSupportRequest(CompositeSubscription compositeSubscription,
                            SupportRequest supportRequest,
                            SupportRequestOnFinishedListener listener);
}
