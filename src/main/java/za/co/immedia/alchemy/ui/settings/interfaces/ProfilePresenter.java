package za.co.immedia.alchemy.ui.settings.interfaces;

public interface ProfilePresenter {

    /**
     * Reads the signed-in user from the server.
     */
    void fetchProfile();

    /**
     * Saves the name and email address of the signed-in user.
     */
    void updateProfile(String fullName, String email);

    /**
     * Drops the profile requests still running, as the screen goes.
     */
    void onDestroy();
}
