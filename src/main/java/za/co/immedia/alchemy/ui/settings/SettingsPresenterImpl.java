/*
 * Answers the settings screen's sign-in question by passing it on to the user account interactor
 * given at construction; it keeps no state beyond its two collaborators.
 */
package za.co.immedia.alchemy.ui.settings;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public class SettingsPresenterImpl implements SettingsPresenter {

    private final SettingsHelper mSettingsHelper;
    private final UserAccountInteractor mUserAccountInteractor;

    public SettingsPresenterImpl(SettingsHelper settingsHelper, UserAccountInteractor userAccountInteractor) {
        this.mSettingsHelper = settingsHelper;
        this.mUserAccountInteractor = userAccountInteractor;
    }

    /**
     * Asks the interactor on each call, so the answer follows sign-ins and sign-outs made
     * elsewhere.
     */
    @Override
    public boolean isUserSignedIn() {
        return mUserAccountInteractor.isUserSignedIn();
    }
}
