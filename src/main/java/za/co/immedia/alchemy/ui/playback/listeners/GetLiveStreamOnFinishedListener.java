/*
 * Receives a live stream result: either a list of live responses or the error.
 */
package za.co.immedia.alchemy.ui.playback.listeners;

import java.util.List;

import za.co.immedia.alchemy.rewind.model.LiveResponse;

public interface GetLiveStreamOnFinishedListener {

    void onSuccess(List<LiveResponse> multiStreamResponses);

    void onError(Throwable throwable);
}
