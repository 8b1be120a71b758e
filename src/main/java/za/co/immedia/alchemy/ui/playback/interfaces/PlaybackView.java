/*
 * The callbacks the playback presenter drives on its screen: the subscription set for its
 * requests, showing and hiding the station list, the loaded stations, and the idle station
 * information.
 */
package za.co.immedia.alchemy.ui.playback.interfaces;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;

public interface PlaybackView {

    CompositeSubscription getCompositeSubscription();

    void initialiseBottomSheet();

    void hideExpandedBottomSheet();

    void setMultiStreamResponses(List<LiveResponse> multiStreamResponses, boolean startPlayback);

    void setPlaybackLiveStreamInformation(RewindPlaybackState rewindPlaybackState);
}
