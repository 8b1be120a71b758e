/*
 * Contract for the home screen's presenter. It covers resuming, checking device registration and
 * push registration, passing on the push token, looking up live streams, fetching and updating the
 * current user, resending email or device verification, toggling search, and signing the user out.
 */
package za.co.immedia.alchemy.ui.home.interfaces;

import android.content.Context;

import java.util.List;

import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.helperkit.model.ApplicationUser;

public interface HomePresenter {

    void onResume();

    void checkDeviceRegistered();

    void registerDeviceForPush(String deviceType, Context context);

    List<LiveResponse> fetchLiveStream();

    void fetchCurrentUser();

    void updateCurrentUser(String timeStamp, String email);

    void resendEmailVerification();

    void resendDeviceVerification();

    void validateSearchFunction(Boolean isSearchable);

    void signOut();

    void forceSignOut();

    boolean isUserSignedIn();

    ApplicationUser getUser();

    void setPushToken(String mobileServices, Context context);
}
