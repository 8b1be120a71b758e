/*
 * Gives Dagger the dial board screen's objects. It keeps the two views passed to its constructor
 * and hands them to the presenters it builds. The DialBoardView goes through
 * providesDialBoardView, so the component resolves it like any other binding. The PanicButtonView
 * is read straight from the field in providesPanicButtonPresenter, and this module binds no
 * PanicButtonView of its own. The dial board presenter is held once per activity scope and also
 * exposed under its interface, so both types give the same instance within one scope. Each call to
 * the interactor method creates a new DialBoardInteractorImpl.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.interactors.DialBoardInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.DialBoardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.PanicButtonInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.contact.PanicButtonPresenterImpl;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonView;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenterImpl;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardView;

/**
 * Holds the dial board and panic button views, so the presenters built here talk to the screen
 * that built the module.
 */
@Module
public class DialBoardModule {

    private final DialBoardView mDialBoardView;
    private final PanicButtonView mPanicButtonView;

    /**
     * Both views are stored as given. A null dial board view shows up only later, when
     * providesDialBoardView returns it and the factory's not-null check throws.
     */
    public DialBoardModule(DialBoardView dialBoardView, PanicButtonView panicButtonView) {
        this.mDialBoardView = dialBoardView;
        this.mPanicButtonView = panicButtonView;
    }

    @Provides
    DialBoardView providesDialBoardView() {
        return mDialBoardView;
    }

    @Provides
    DialBoardInteractor providesDialBoardInteractor(NetworkManager networkManager) {
        return new DialBoardInteractorImpl(networkManager);
    }

    @ActivityScope
    @Provides
    DialBoardPresenterImpl provideDialBoardPresenter(DialBoardView dialBoardView, DialBoardInteractor dialBoardInteractor,
                                                     UserAccountInteractor userAccountInteractor) {
        return new DialBoardPresenterImpl(dialBoardView, dialBoardInteractor, userAccountInteractor);
    }

    @Provides
    DialBoardPresenter providesDialBoardPresenter(DialBoardPresenterImpl dialBoardPresenter) {
        return dialBoardPresenter;
    }

    /**
     * This method has no scope, so each request builds a new PanicButtonPresenterImpl. The view
     * comes from the module field, not from a parameter.
     */
    @Provides
    PanicButtonPresenter providesPanicButtonPresenter(PanicButtonInteractor panicButtonInteractor,
                                                      UserAccountInteractor userAccountInteractor,
                                                      CompositeSubscription compositeSubscription) {
        return new PanicButtonPresenterImpl(mPanicButtonView, panicButtonInteractor, userAccountInteractor, compositeSubscription);
    }
}
