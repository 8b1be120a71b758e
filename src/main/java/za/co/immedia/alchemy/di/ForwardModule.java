/*
 * Binds the forward preview screen for Dagger. The fragment passed in becomes the ForwardView. A
 * ForwardPresenterImpl is built from that view, a ResourceHelper, the user account interactor and
 * a ForwardInteractor backed by the NetworkManager, and the impl is then exposed again as
 * ForwardPresenter. Nothing here has a scope annotation, so each request builds new objects.
 */
package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;
import za.co.immedia.alchemy.interactors.ForwardInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.chat.ForwardPresenterImpl;
import za.co.immedia.alchemy.ui.chat.ForwardPreviewFragment;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;
import za.co.immedia.alchemy.utils.ResourceHelper;

@Module
public class ForwardModule {

    private final ForwardView mForwardView;

    /**
     * Takes the concrete fragment but stores it as ForwardView, so only the view interface reaches
     * the presenter.
     */
    public ForwardModule(ForwardPreviewFragment forwardPreviewFragment) {
        this.mForwardView = forwardPreviewFragment;
    }

    @Provides
    ForwardView provideForwardView() {
        return mForwardView;
    }

    @Provides
    ForwardInteractor providesForwardInteractor(NetworkManager networkManager) {
        return new ForwardInteractorImpl(networkManager);
    }

    @Provides
    ForwardPresenterImpl provideForwardPresenterImpl(ForwardView forwardView, ResourceHelper resourceHelper,
                                                     UserAccountInteractor userAccountInteractor,
                                                     ForwardInteractor forwardInteractor) {
        return new ForwardPresenterImpl(forwardView, resourceHelper, userAccountInteractor, forwardInteractor);
    }

    @Provides
    ForwardPresenter providesForwardPresenter(ForwardPresenterImpl forwardPresenterImpl) {
        return forwardPresenterImpl;
    }
}
