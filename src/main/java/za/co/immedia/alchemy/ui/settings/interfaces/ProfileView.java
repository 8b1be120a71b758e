/*
 * Receives profile results: the fetched user, the user after an update, or a failure.
 */
package za.co.immedia.alchemy.ui.settings.interfaces;

import za.co.immedia.alchemy.models.user.UserResponse;

public interface ProfileView {

    void setProfile(UserResponse userResponse);

    void onProfileUpdated(UserResponse userResponse);

    void onError(Throwable throwable);
}
