/*
 * Binds the content moderation screen. It supplies the constructor's CMView and a CMInteractorImpl
 * over the network manager. It also supplies a CMPresenterImpl that additionally receives the user
 * account interactor.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contentmoderation.CMInteractorImpl;
import za.co.immedia.alchemy.ui.contentmoderation.CMPresenterImpl;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

/**
 * Holds the moderation view, so the presenter built here talks to the screen that built the
 * module.
 */
@Module
public class ContentModerationModule {

    private final CMView mCMView;

    public ContentModerationModule(CMView cmView) {
        this.mCMView = cmView;
    }

    @Provides
    CMView providesCMView() {
        return mCMView;
    }

    @Provides
    CMInteractor providesCMInteractor(NetworkManager networkManager) {
        // Unscoped, so each request yields a new interactor.
        return new CMInteractorImpl(networkManager);
    }

    @Provides
    CMPresenter providesCMPresenter(CMView cmView, CMInteractor cmInteractor, UserAccountInteractor userAccountInteractor) {
        // The view comes through providesCMView, so it is the one given to the module's
        // constructor.
        return new CMPresenterImpl(cmView, cmInteractor, userAccountInteractor);
    }
}
