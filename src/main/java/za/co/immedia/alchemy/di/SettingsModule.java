/*
 * Provides SettingsPresenter as a new SettingsPresenterImpl over the settings helper and
 * user-account interactor. With no scope annotation, each injection builds a separate presenter.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.settings.SettingsPresenterImpl;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@Module
public class SettingsModule {

    @Provides
    SettingsPresenter providesProfilePresenter(SettingsHelper settingsHelper, UserAccountInteractor userAccountInteractor) {
        return new SettingsPresenterImpl(settingsHelper, userAccountInteractor);
    }
}
