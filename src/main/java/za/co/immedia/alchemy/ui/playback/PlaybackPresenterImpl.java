/*
 * Presenter that asks the interactor for live streams and pushes the outcome into the playback
 * view. The fetch runs on the view's CompositeSubscription, so the view decides when it is torn
 * down.
 */
package za.co.immedia.alchemy.ui.playback;

import java.util.List;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackView;
import za.co.immedia.alchemy.ui.playback.listeners.GetLiveStreamOnFinishedListener;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.helperkit.utils.NetworkUtils;

public class PlaybackPresenterImpl implements PlaybackPresenter {

    private final PlaybackView playbackView;
    private final PlaybackInteractor playbackInteractor;

    public PlaybackPresenterImpl(PlaybackView playbackView, PlaybackInteractor playbackInteractor) {
        this.playbackView = playbackView;
        this.playbackInteractor = playbackInteractor;
    }

    @Override
    public void fetchLiveStream(boolean startPlayback) {
        // When the device is offline or the tenant has no audio stream, the method returns without
        // any callback, so the view is left unchanged.
        if (!NetworkUtils.isOnline(App.getAppContext())) {
            return;
        }

        if (!TenantConfig.getHasAudioStream()) {
            return;
        }

        playbackInteractor.fetchLiveStream(playbackView.getCompositeSubscription(), new GetLiveStreamOnFinishedListener() {
            @Override
            public void onSuccess(List<LiveResponse> multiStreamResponses) {

                // Example: two streams with startPlayback false show the bottom sheet, two streams
                // with startPlayback true do neither, and one stream hides the expanded sheet.
                if (multiStreamResponses.size() > 1) {
                    if (!startPlayback) {
                        playbackView.initialiseBottomSheet();
                    }
                } else {
                    playbackView.hideExpandedBottomSheet();
                }

                playbackView.setMultiStreamResponses(multiStreamResponses, startPlayback);
                // Runs after the stream list is set and passes the shared RewindPlaybackState
                // singleton.
                playbackView.setPlaybackLiveStreamInformation(RewindPlaybackState.getInstance());

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged at info level; the view is not told about them.
                Timber.i(e);
            }
        });
    }


}
