/*
 * Holds the signed-in session. SettingsHelper keeps the ApplicationUser with its tokens, the push
 * token and the mobile services type. The device registration id goes through a
 * SharedPreferenceManager built on the application context. refreshAccessToken exchanges the
 * stored refresh token over NetworkManager and saves the updated user. signOut clears both the
 * user and the registration id, and the push token comes from FirebaseNetworkManager.
 */
package za.co.immedia.alchemy.interactors;

import android.content.Context;
import android.text.TextUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.RefreshAccessTokenOnFinishedListener;
import za.co.immedia.alchemy.network.FirebaseNetworkManager;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

/**
 * Keeps the session in SettingsHelper, and this device's registration id in the app's shared
 * preferences next to it.
 */
public class UserAccountInteractorImpl implements UserAccountInteractor {

    /**
     * Both getDeviceRegistrationId and updateDeviceRegistrationId use this key, so changing it
     * forgets any id already saved.
     */
    private static final String PREFERENCES_DEVICE_REGISTRATION_ID = "preferences.device.registration.id";

    private final NetworkManager mNetworkManager;
    private final SettingsHelper mSettingsHelper;
    private final FirebaseNetworkManager mFirebaseNetworkManager;

    public UserAccountInteractorImpl(NetworkManager networkManager, SettingsHelper settingsHelper,
                                     FirebaseNetworkManager firebaseNetworkManager) {
        this.mNetworkManager = networkManager;
        this.mSettingsHelper = settingsHelper;
        this.mFirebaseNetworkManager = firebaseNetworkManager;
    }

    @Override
    public boolean isUserSignedIn() {
        // TextUtils.isEmpty is true for null and "", so a missing session and an empty token both
        // read as signed out. The token's expiry is not checked.
        return !TextUtils.isEmpty(getAccessToken());
    }

    @Override
    public ApplicationUser getUser() {
        return mSettingsHelper.getApplicationUser();
    }

    @Override
    public void updateUser(ApplicationUser applicationUser) {
        mSettingsHelper.setUser(applicationUser);
    }

    @Override
    public String getAccessToken() {
        return mSettingsHelper.getAccessToken();
    }

    @Override
    public void refreshAccessToken(CompositeSubscription compositeSubscription,
                                   RefreshAccessTokenOnFinishedListener listener) {
        final ApplicationUser user = getUser();
        // With nothing to exchange, the listener gets an IllegalStateException at once, on the
        // calling thread rather than the main thread, and no request is made.
        if (user == null || TextUtils.isEmpty(user.refreshToken)) {
            listener.onError(new IllegalStateException("No session to refresh"));
            return;
        }

        compositeSubscription.add(mNetworkManager.refreshToken(user.refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accessTokenResponse -> {
                    // The new tokens and expiry are written onto the user read before the request
                    // and saved with setUser before onSuccess. The session is therefore stored by
                    // the time the listener is told.
                    user.accessToken = accessTokenResponse.accessToken;
                    user.refreshToken = accessTokenResponse.refreshToken;
                    user.setAccessTokenExpiryTimeStamp(accessTokenResponse.expiresIn);
                    mSettingsHelper.setUser(user);
                    listener.onSuccess();
                }, listener::onError));
    }

    @Override
    public void signOut() {
        // Only local state is cleared here: the user, then the registration id, which is
        // overwritten with null. No server call is made.
        mSettingsHelper.setUser(null);
        updateDeviceRegistrationId(null);
    }

    @Override
    public String getPushToken() {
        return mSettingsHelper.getPushToken();
    }

    @Override
    public void setPushToken(CompositeSubscription compositeSubscription, String mobileServices, Context context) {
        if (mobileServices != null) {
            mSettingsHelper.setMobileServices(mobileServices);
        }
        // With no subscribeOn, the fetch starts on the calling thread unless
        // FirebaseNetworkManager's Observable moves it. A failure is only logged and leaves the
        // previous push token stored.
        compositeSubscription.add(mFirebaseNetworkManager.getPushToken()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mSettingsHelper::setPushToken,
                        throwable -> Timber.e(throwable, "Could not get the push token")));
    }

    @Override
    public String getDeviceRegistrationId() {
        // A new SharedPreferenceManager is built on App.getAppContext() each time, so no screen's
        // context is needed.
        return new SharedPreferenceManager(App.getAppContext()).getString(PREFERENCES_DEVICE_REGISTRATION_ID);
    }

    @Override
    public void updateDeviceRegistrationId(String registrationId) {
        new SharedPreferenceManager(App.getAppContext()).setString(PREFERENCES_DEVICE_REGISTRATION_ID, registrationId);
    }
}
