/*
 * Wires the business detail screen's presenter, interactor and interactor listener together. The
 * interactor reports like, unlike and error results to the listener, and the listener forwards
 * each one unchanged to the presenter. The presenter is built from the fragment, a provider of the
 * interactor and two helpers. Every binding carries ActivityScope, and the implementation is also
 * exposed under its presenter interface.
 */
package za.co.immedia.alchemy.di;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.interactors.SDBusinessDetailInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.SDBusinessDetailInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailFragment;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailPresenterImpl;
import za.co.immedia.alchemy.ui.services.interfaces.SDBusinessDetailPresenter;
import za.co.immedia.alchemy.ui.services.listeners.SDBusinessDetailInteractorListener;
import za.co.immedia.alchemy.ui.services.models.LikeResponse;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds the business detail fragment as the presenter's view. The presenter is also the
 * interactor's listener, reached through its provider since it is built from the interactor.
 */
@Module
public class SDBusinessDetailModule {

    /**
     * The fragment supplied at construction, not by injection; it becomes the presenter's view.
     */
    private final SDBusinessDetailFragment mSDBusinessDetailFragment;

    public SDBusinessDetailModule(SDBusinessDetailFragment sdBusinessDetailFragment) {
        this.mSDBusinessDetailFragment = sdBusinessDetailFragment;
    }

    /**
     * Each callback calls presenter.get() when it runs, not when the listener is made. The
     * listener can therefore exist, and be handed to the interactor, before any presenter has been
     * built. Like and unlike responses and error messages pass through as received.
     */
    @Provides
    @ActivityScope
    SDBusinessDetailInteractorListener provideSDBusinessDetailInteractorListener(Provider<SDBusinessDetailPresenterImpl> presenter) {
        return new SDBusinessDetailInteractorListener() {
            @Override
            public void onLikeBusiness(LikeResponse likeResponse) {
                presenter.get().onLikeBusiness(likeResponse);
            }

            @Override
            public void onUnlikeBusiness(LikeResponse likeResponse) {
                presenter.get().onUnlikeBusiness(likeResponse);
            }

            @Override
            public void onError(String message) {
                presenter.get().onError(message);
            }
        };
    }

    /**
     * The CompositeSubscription arrives as a provider rather than an instance, so the interactor
     * decides when to obtain one; the listener and network manager are passed in already built.
     */
    @Provides
    @ActivityScope
    SDBusinessDetailInteractor provideSDBusinessDetailInteractor(SDBusinessDetailInteractorListener listener,
                                                                 Provider<CompositeSubscription> compositeSubscription,
                                                                 NetworkManager networkManager) {
        return new SDBusinessDetailInteractorImpl(listener, compositeSubscription, networkManager);
    }

    /**
     * The interactor is also taken as a provider, so building the presenter does not build the
     * interactor and its listener first.
     */
    @Provides
    @ActivityScope
    SDBusinessDetailPresenterImpl provideSDBusinessDetailPresenterImpl(Provider<SDBusinessDetailInteractor> interactor,
                                                                       SettingsHelper settingsHelper, ResourceHelper resourceHelper) {
        return new SDBusinessDetailPresenterImpl(mSDBusinessDetailFragment, interactor, settingsHelper, resourceHelper);
    }

    /**
     * Returns the implementation itself, so requests for the interface and for
     * SDBusinessDetailPresenterImpl receive the same object within the scope.
     */
    @Provides
    @ActivityScope
    SDBusinessDetailPresenter provideSDBusinessDetailPresenter(SDBusinessDetailPresenterImpl presenter) {
        return presenter;
    }
}
