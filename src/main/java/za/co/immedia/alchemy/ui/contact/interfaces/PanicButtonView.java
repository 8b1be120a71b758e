/*
 * PanicButtonPresenterImpl reports each raise, withdraw and status result, and each failure,
 * through these methods.
 */
package za.co.immedia.alchemy.ui.contact.interfaces;

public interface PanicButtonView {

    void activatePanicAlert();

    void deletePanicAlert();

    void getPanicAlert();

    void setPanicStatusActivate(boolean isActivated);

    /**
     * Receives false after a successful withdrawal.
     */
    void setPanicStatusDelete(boolean isActivated);

    void setErrorMessageOnFail(String error);

    void setPanicStatus(boolean isActivated);

    /**
     * The alert status could not be read.
     */
    void getPanicStatusFail();
}
