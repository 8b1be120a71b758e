/*
 * Wires the service directory categories screen from three parts: the view given at construction,
 * an interactor that fetches categories over the network, and an adapter that reports category
 * clicks. A presenter is then built from all three. Fetch results from the interactor and clicks
 * from the adapter each travel back to that presenter through a listener made here. Every binding
 * carries ActivityScope, and the implementation is also exposed under its presenter interface.
 */
package za.co.immedia.alchemy.di;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.Module;
import dagger.Provides;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.interactors.SDCategoriesInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.SDCategoriesInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.services.SDCategoriesPresenterImpl;
import za.co.immedia.alchemy.ui.services.adapters.SDCategoriesAdapter;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesPresenter;
import za.co.immedia.alchemy.ui.services.interfaces.SDCategoriesView;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesAdapterListener;
import za.co.immedia.alchemy.ui.services.listeners.SDCategoriesInteractorListener;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory;
import za.co.immedia.alchemy.utils.ImageLoader;

/**
 * Holds the categories view. The presenter built here is also the interactor's and the adapter's
 * listener; both reach it through its provider, since it is built from them.
 */
@Module
public class SDCategoriesModule {

    /**
     * Supplied by the caller and returned unchanged by provideSDCategoriesView, which is how the
     * presenter receives it.
     */
    private final SDCategoriesView mSDCategoriesView;

    public SDCategoriesModule(SDCategoriesView sdCategoriesView) {
        this.mSDCategoriesView = sdCategoriesView;
    }

    @Provides
    @ActivityScope
    SDCategoriesView provideSDCategoriesView() {
        return mSDCategoriesView;
    }

    @Provides
    @ActivityScope
    SDCategoriesInteractorListener provideSDCategoriesUsaCaseListener(Provider<SDCategoriesPresenterImpl> presenter) {
        return new SDCategoriesInteractorListener() {
            @Override
            public void onFetchServiceDirectoryCategories(ArrayList<ServiceDirectoryCategory> categories) {
                presenter.get().onFetchServiceDirectoryCategories(categories);
            }

            @Override
            public void onError(String message) {
                presenter.get().onError(message);
            }
        };
    }

    /**
     * The CompositeSubscription stays a provider, so the interactor decides when to obtain one;
     * the listener and network manager arrive already built.
     */
    @Provides
    @ActivityScope
    SDCategoriesInteractor provideSDCategoriesUseCase(SDCategoriesInteractorListener listener,
                                                      Provider<CompositeSubscription> compositeSubscriptionProvider,
                                                      NetworkManager networkManager) {
        return new SDCategoriesInteractorImpl(listener, compositeSubscriptionProvider, networkManager);
    }

    @Provides
    @ActivityScope
    SDCategoriesAdapterListener provideSDCategoriesAdapterListener(Provider<SDCategoriesPresenterImpl> presenter) {
        // The lambda implements the listener's single method with the clicked category's id and
        // name, resolving the presenter only when a click happens.
        return (categoryId, categoryName) -> presenter.get().onClickCategory(categoryId, categoryName);
    }

    @Provides
    @ActivityScope
    SDCategoriesAdapter provideSDCategoriesAdapter(SDCategoriesAdapterListener listener) {
        // A new ImageLoader is created for each adapter this method builds, rather than being
        // injected.
        return new SDCategoriesAdapter(new ImageLoader(), listener);
    }

    /**
     * Unlike the business detail presenter, this one takes its interactor directly. Building it
     * therefore builds the interactor and adapter first, which works because their listeners hold
     * only a presenter provider.
     */
    @Provides
    @ActivityScope
    SDCategoriesPresenterImpl provideSDCategoriesPresenterImpl(SDCategoriesView view, SDCategoriesInteractor interactor,
                                                               SDCategoriesAdapter adapter) {
        return new SDCategoriesPresenterImpl(view, interactor, adapter);
    }

    /**
     * Returns the implementation itself, so both types share one instance within the scope.
     */
    @Provides
    @ActivityScope
    SDCategoriesPresenter provideSDCategoriesPresenter(SDCategoriesPresenterImpl presenter) {
        return presenter;
    }
}
