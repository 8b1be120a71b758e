/*
 * Each request subscribes on the io scheduler and answers CMView on the main thread. All requests
 * go into one CompositeSubscription that stop clears. For member lists, the server's list is
 * copied into a local list, and each entry's name is fetched in turn, so the names and the id or
 * report list reach the view aligned by index. Removing a device reloads the device list before
 * answering.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import za.co.immedia.alchemy.models.contentmoderation.BlockedUsers;
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

/**
 * Loads the moderation lists, with the members' names, and answers on the main thread.
 */
public class CMPresenterImpl implements CMPresenter {

    private final CMView mCMView;
    private final CMInteractor mCMInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    /**
     * Cleared by stop. clear still allows later additions, so requests made after stop keep
     * working.
     */
    private final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public CMPresenterImpl(CMView cmView, CMInteractor cmInteractor, UserAccountInteractor userAccountInteractor) {
        this.mCMView = cmView;
        this.mCMInteractor = cmInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void getBlockedMembers() {
        showBlocked(mCMInteractor.getBlockedUsers());
    }

    @Override
    public void unblockMember(String userId) {
        showBlocked(mCMInteractor.unblockUser(userId));
    }

    private void showBlocked(Observable<BlockedUsers> blockedUsers) {
        // Filled inside flatMap and captured by the subscriber, so setBlockedMembers receives the
        // same ids the names were fetched for.
        List<String> ids = new ArrayList<>();
        mCompositeSubscription.add(blockedUsers
                .flatMap(blocked -> {
                    // Null ids count as an empty list, which gives the view two empty lists.
                    if (blocked.getUserIds() != null) ids.addAll(blocked.getUserIds());
                    // concatMap keeps the request order, so names.get(i) belongs to ids.get(i);
                    // flatMap could reorder the results.
                    return Observable.from(ids).concatMap(mCMInteractor::getMemberName).toList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> mCMView.setBlockedMembers(ids, names), mCMView::onError));
    }

    @Override
    public void getReportedMembers() {
        List<ReportedUser> reports = new ArrayList<>();
        mCompositeSubscription.add(mCMInteractor.getReportedUsers()
                .flatMap(reported -> {
                    reports.addAll(reported);
                    return Observable.from(reports).concatMap(r -> mCMInteractor.getMemberName(r.getUserId())).toList();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(names -> mCMView.setReportedMembers(reports, names), mCMView::onError));
    }

    @Override
    public void getDevices() {
        mCompositeSubscription.add(mCMInteractor.getDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCMView::setDevices, mCMView::onError));
    }

    @Override
    public boolean isCurrentDevice(String registrationId) {
        // True only when the id equals the one the account interactor holds for this install.
        return registrationId.equals(mUserAccountInteractor.getDeviceRegistrationId());
    }

    @Override
    public void removeDevice(String registrationId) {
        mCompositeSubscription.add(mCMInteractor.deleteDevice(registrationId)
                .flatMap(response -> mCMInteractor.getDevices())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mCMView::setDevices, mCMView::onError));
    }

    @Override
    public void stop() {
        mCompositeSubscription.clear();
    }
}
