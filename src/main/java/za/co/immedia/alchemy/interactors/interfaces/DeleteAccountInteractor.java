/*
 * Declares a single call, account deletion. Its request lives in the caller's container, and
 * OnDeleteAcccountListener gets the result.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;

public interface DeleteAccountInteractor {

    void deleteAccount(CompositeSubscription compositeSubscription, OnDeleteAcccountListener listener);
}
