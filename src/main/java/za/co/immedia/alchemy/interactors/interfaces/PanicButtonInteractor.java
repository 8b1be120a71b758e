package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;

public interface PanicButtonInteractor {

    void activatePanicAlert(CompositeSubscription compositeSubscription,
                            PanicAlertOnFinishedListener listener);

    void deletePanicAlert(CompositeSubscription compositeSubscription,
                          PanicAlertOnFinishedListener listener);

    /**
     * The response is 200 with the alert while one is raised, and 204 when there is none.
     */
    void getPanicAlert(CompositeSubscription compositeSubscription,
                       PanicAlertOnFinishedListener listener);
}
