/*
 * A delete-account screen's side: a subscription holder for requests, signOutFromGoogleApple, and
 * a progress dialog to show and dismiss.
 */
package za.co.immedia.alchemy.ui.settings.interfaces;

import rx.subscriptions.CompositeSubscription;

public interface DeleteAccountView {

    CompositeSubscription getCompositeSubscription();

    void signOutFromGoogleApple();

    void showProgressDialog();

    void dismissProgressDialog();
}
