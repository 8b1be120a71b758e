/*
 * Wires the listings screen for one activity scope. The interactor reports results to an
 * interactor listener, and the adapter reports row clicks to an adapter listener. Both listeners
 * forward each call unchanged to the presenter, and the presenter is built from that interactor
 * and adapter plus the view held here. Every binding carries @ActivityScope, so within one
 * component the presenter the listeners reach is the same object that is injected as
 * SDListingsPresenter.
 */
package za.co.immedia.alchemy.di;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.interactors.SDListingsInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.SDListingsInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.SDListingsPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDListingsAdapter;
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsPresenter;
import za.co.immedia.alchemy.ui.services.interfaces.SDListingsView;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsAdapterListener;
import za.co.immedia.alchemy.ui.services.listeners.SDListingsInteractorListener;
import za.co.immedia.alchemy.ui.services.models.LikeResponse;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Holds the listings view. The presenter built here is also the interactor's and the adapter's
 * listener; both reach it through its provider, since it is built from them.
 */
@Module
public class SDListingsModule {

    /**
     * Fixed at construction and passed unchanged to the presenter, so every presenter this module
     * builds drives this one view.
     */
    private final SDListingsView mSDListingsView;

    public SDListingsModule(SDListingsView sdListingsView) {
        this.mSDListingsView = sdListingsView;
    }

    /**
     * Takes a Provider rather than the presenter because the presenter needs the interactor, and
     * the interactor needs this listener. Looking the presenter up only inside each callback
     * delays that lookup until a result actually arrives.
     */
    @Provides
    @ActivityScope
    SDListingsInteractorListener provideSDListingsInteractorListener(Provider<SDListingsPresenterImpl> presenter) {
        return new SDListingsInteractorListener() {
            @Override
            public void onFetchBusinesses(ArrayList<ServiceDirectoryBusiness> businesses) {
                // Each callback calls get() again; because the presenter binding is
                // activity-scoped, every call returns the same instance within the component.
                presenter.get().onFetchBusinesses(businesses);
            }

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
     * The CompositeSubscription arrives as a Provider, so the interactor decides when to obtain
     * one instead of receiving a single instance here.
     */
    @Provides
    @ActivityScope
    SDListingsInteractor provideSDListingsInteractor(SDListingsInteractorListener listener,
                                                     Provider<CompositeSubscription> compositeSubscription,
                                                     NetworkManager networkManager) {
        return new SDListingsInteractorImpl(listener, compositeSubscription, networkManager);
    }

    /**
     * Uses the same deferral as the interactor listener: the adapter is an input to the presenter,
     * so the presenter can only be reached lazily, at click time.
     */
    @Provides
    @ActivityScope
    SDListingsAdapterListener provideSDListingsAdapterListener(Provider<SDListingsPresenterImpl> presenter) {
        return new SDListingsAdapterListener() {
            @Override
            public void onClickEmail(String email) {
                presenter.get().onClickEmail(email);
            }

            @Override
            public void onClickCall(String phoneNumber, String name) {
                presenter.get().onClickCall(phoneNumber, name);
            }

            @Override
            public void onClickShare(String url, String name, String phoneNumber, String address, String email) {
                // All five fields pass through in order with no check or change, so null values
                // reach the presenter as given.
                presenter.get().onClickShare(url, name, phoneNumber, address, email);
            }

            @Override
            public void onClickWebsite(String url) {
                presenter.get().onClickWebsite(url);
            }

            @Override
            public void onClickLocation(ServiceDirectoryBusiness business) {
                presenter.get().onClickLocation(business);
            }

            @Override
            public void onClickBusiness(ServiceDirectoryBusiness business) {
                presenter.get().onClickBusiness(business);
            }

            @Override
            public void onClickLike(String businessId, int position) {
                // position is forwarded as given; no range check against the adapter's rows
                // happens here.
                presenter.get().onClickLike(businessId, position);
            }

            @Override
            public void onClickUnlike(String businessId, int position) {
                presenter.get().onClickUnlike(businessId, position);
            }

            @Override
            public void showAlertDialog(String title, String message) {
                presenter.get().showAlertDialog(title, message);
            }
        };
    }

    @Provides
    @ActivityScope
    SDListingsAdapter provideSDListingsAdapter(SDListingsAdapterListener listener, ResourceHelper resourceHelper,
                                               SettingsHelper settingsHelper) {
        return new SDListingsAdapter(listener, resourceHelper, settingsHelper);
    }

    /**
     * Requesting this builds the interactor and the adapter, which in turn build their listeners.
     * Those listeners hold only the presenter provider, so construction stops here instead of
     * recursing.
     */
    @Provides
    @ActivityScope
    SDListingsPresenterImpl provideSDListingsPresenterImpl(SDListingsInteractor interactor, SDListingsAdapter adapter,
                                                           ResourceHelper resourceHelper) {
        return new SDListingsPresenterImpl(mSDListingsView, interactor, adapter, resourceHelper);
    }

    /**
     * Binds the interface to the same scoped presenter object, so injection sites and both
     * listeners all talk to one instance.
     */
    @Provides
    @ActivityScope
    SDListingsPresenter provideSDListingsPresenter(SDListingsPresenterImpl presenter) {
        return presenter;
    }
}
