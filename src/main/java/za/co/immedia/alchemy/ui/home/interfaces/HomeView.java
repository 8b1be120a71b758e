/*
 * Callbacks a presenter drives on the home screen, extending BaseView. They cover device validity,
 * live stream state, new-device and email verification prompts, errors, the search menu item,
 * progress display and sign-out from Google or Apple. The view also supplies the
 * CompositeSubscription that holds its presenter's subscriptions.
 */
package za.co.immedia.alchemy.ui.home.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.base.interfaces.BaseView;

public interface HomeView extends BaseView {

    CompositeSubscription getCompositeSubscription();

    void setValidDevice(boolean valid);

    void setLiveStreamTenant(boolean hasStream, boolean multi);

    void showNewDeviceVerifyDevice();

    void showNewDeviceNoEmail();

    void showNewDeviceMaxDevice(int allowedNumberOfDevices);

    void showFillEmail();

    void showVerifyEmail();

    void updateTermsAndConditions(String email);

    void showError(Throwable throwable);

    void showToast();

    void showVerificationAlertDialog(boolean isEmail);

    void showSearchMenuItem();

    void hideSearchMenuItem();

    void showProgressDialog();

    void hideProgressDialog();

    void signOutFromGoogleApple();

    void refreshProfile();
}
