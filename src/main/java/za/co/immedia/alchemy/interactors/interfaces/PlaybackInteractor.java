/*
 * Declares the single live-stream fetch. The request lives in the caller's container, and
 * GetLiveStreamOnFinishedListener gets its result.
 */
package za.co.immedia.alchemy.interactors.interfaces;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;

public interface PlaybackInteractor {

    void fetchLiveStream(CompositeSubscription compositeSubscription, GetLiveStreamOnFinishedListener listener);
}
