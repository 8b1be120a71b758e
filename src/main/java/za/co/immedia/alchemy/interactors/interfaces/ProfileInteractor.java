package za.co.immedia.alchemy.interactors.interfaces;

import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;

public interface ProfileInteractor {

    /**
     * With a null token, reads the user whose session is stored.
     */
    void fetchCurrentUser(String accessToken, OnFetchProfileListener listener);

    void updateCurrentUser(String fullName, String email, OnUpdateProfileListener listener);

    /**
     * Drops the requests still running; their listeners are not called.
     */
    void unsubscribe();
}
