/*
 * Drives the support screen through the interactor. Each request first shows the loading
 * indicator, and its callback then dismisses the indicator and hands the result to the view. Both
 * requests pass the same CompositeSubscription, given at construction, to the interactor. The
 * callbacks are anonymous classes, so each one holds this presenter, and with it the view, until
 * it is dropped.
 */
package za.co.immedia.alchemy.ui.support.listeners;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.interfaces.SupportInteractor;
import za.co.immedia.alchemy.models.SupportCategories;
import za.co.immedia.alchemy.models.SupportRequest;
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter;
import za.co.immedia.alchemy.ui.support.interfaces.SupportView;

/**
 * Fetches the ticket categories and sends the support ticket for SupportActivity.
 */
public class SupportPresenterImpl implements SupportPresenter {

    private final SupportView mSupportView;
    private final SupportInteractor mSupportInteractor;
    private final CompositeSubscription mCompositeSubscription;

    public SupportPresenterImpl(SupportView supportView, SupportInteractor supportInteractor,
                                CompositeSubscription compositeSubscription) {
        this.mSupportView = supportView;
        this.mSupportInteractor = supportInteractor;
        this.mCompositeSubscription = compositeSubscription;
    }

    @Override
    public void getSupportCategories() {
        mSupportView.showLoadingIndicator();
        mSupportInteractor.getSupportCategories(mCompositeSubscription, new SupportCategoriesOnFinishedListener() {
            @Override
            public void onSuccess(List<SupportCategories> categories) {
                mSupportView.dismissLoadingIndicator();
                // The copy gives initCategories a list it may change even if the interactor's list
                // is unmodifiable, and a null list becomes an empty one.
                mSupportView.initCategories(categories == null ? new ArrayList<>() : new ArrayList<>(categories));
            }

            @Override
            public void onError(Throwable throwable) {
                // Without the tenant's categories the picker still offers the fixed ones.
                mSupportView.dismissLoadingIndicator();
                mSupportView.initCategories(new ArrayList<>());
            }
        });
    }

    @Override
    public void sendSupportRequest(SupportRequest supportRequest) {
        mSupportView.showLoadingIndicator();
        // Each callback dismisses the indicator before it reports, so the one showLoadingIndicator
        // of a request is matched on both paths.
        mSupportInteractor.sendSupportRequest(mCompositeSubscription, supportRequest, new SupportRequestOnFinishedListener() {
            @Override
            public void onSuccess(Response response) {
                mSupportView.dismissLoadingIndicator();
                mSupportView.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike a failed category load, a failed send reaches the view as an error
                // carrying the throwable.
                mSupportView.dismissLoadingIndicator();
                mSupportView.onError(throwable);
            }
        });
    }
}
