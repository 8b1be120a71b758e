package za.co.immedia.alchemy.ui.contact.interfaces;

public interface PanicButtonPresenter {

    boolean isUserSignedIn();

    /**
     * Raises a panic alert for the signed-in user.
     */
    void activatePanicAlert();

    void deletePanicAlert();

    /**
     * Asks the server whether the user has an alert raised; the answer goes to setPanicStatus.
     */
    void getPanicAlert();
}
