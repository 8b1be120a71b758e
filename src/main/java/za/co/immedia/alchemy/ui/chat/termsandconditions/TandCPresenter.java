package za.co.immedia.alchemy.ui.chat.termsandconditions;

public interface TandCPresenter {

    /**
     * Fetches the signed-in user and asks the view to show the updated terms when the user has not
     * accepted them.
     */
    void fetchUser();

    void updateUser(String timeStamp, String userId);

    void signOutUser();
}
