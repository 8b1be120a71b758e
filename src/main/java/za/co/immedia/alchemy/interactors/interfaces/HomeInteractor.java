/*
 * Declares the home screen's network calls. Each takes the caller's CompositeSubscription, which
 * owns the request, and a listener. The two resend calls report through
 * PanicAlertOnFinishedListener, the same type the panic button uses.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.contact.listeners.PanicAlertOnFinishedListener;
import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnUpdateProfileListener;

/**
 * The home screen's calls: live streams, the current user and the verification mails.
 */
public interface HomeInteractor {

    /**
     * Same signature as PlaybackInteractor.fetchLiveStream, so one class can satisfy both.
     */
    void fetchLiveStream(CompositeSubscription compositeSubscription, GetLiveStreamOnFinishedListener listener);

    void fetchCurrentUser(CompositeSubscription compositeSubscription, String accessToken, OnFetchProfileListener listener);

    void updateCurrentUser(CompositeSubscription compositeSubscription, String timeStamp, String email, OnUpdateProfileListener listener);

    void resendEmailVerification(CompositeSubscription compositeSubscription, PanicAlertOnFinishedListener listener);

    void resendDeviceVerification(CompositeSubscription compositeSubscription, PanicAlertOnFinishedListener listener);
}
