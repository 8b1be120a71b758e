/*
 * Tells the settings screen whether a user is signed in.
 */
package za.co.immedia.alchemy.ui.settings.interfaces;

public interface SettingsPresenter {

    boolean isUserSignedIn();
}
