/*
 * Screen side of the terms prompt: it shows the prompt, the loader, toasts and the acceptance
 * result, sends the user home, and supplies the subscription set.
 */
package za.co.immedia.alchemy.ui.chat.termsandconditions;

import rx.subscriptions.CompositeSubscription;

public interface TandCView {

    void showUpdateTermsAndConditions(String userID);

    CompositeSubscription getCompositeSubscription();

    void showToast(String message);

    void startLoadingIndicator();

    void stopLoadingIndicator();

    void acceptedPolicies(boolean acceptedPolicies);

    void goToHome();
}
