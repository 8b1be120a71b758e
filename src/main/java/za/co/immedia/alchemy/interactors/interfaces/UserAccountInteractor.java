package za.co.immedia.alchemy.interactors.interfaces;

import android.content.Context;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.helperkit.model.ApplicationUser;

/**
 * The stored session of the signed-in user, this device's push registration, and token refresh.
 */
public interface UserAccountInteractor {

    boolean isUserSignedIn();

    /**
     * The stored user, or null when nobody is signed in.
     */
    ApplicationUser getUser();

    void updateUser(ApplicationUser applicationUser);

    /**
     * The stored access token, or null when nobody is signed in.
     */
    String getAccessToken();

    /**
     * Exchanges the stored refresh token for new tokens and stores them. The listener is called on
     * the main thread.
     */
    void refreshAccessToken(CompositeSubscription compositeSubscription,
                            RefreshAccessTokenOnFinishedListener listener);

    /**
     * Forgets the stored session and this device's registration id.
     */
    void signOut();

    String getPushToken();

    /**
     * Fetches this installation's push token and stores it, with the mobile services type
     * (see App.getDeviceServiceType()) when one is given.
     */
    void setPushToken(CompositeSubscription compositeSubscription, String mobileServices, Context context);

    /**
     * The server's id for this device's push registration, or null before the device is added.
     */
    String getDeviceRegistrationId();

    void updateDeviceRegistrationId(String registrationId);
}
