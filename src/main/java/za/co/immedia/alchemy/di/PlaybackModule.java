package za.co.immedia.alchemy.di;

import dagger.Module;
import dagger.Provides;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.interactors.PlaybackInteractorImpl;
import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.network.NetworkManager;
import za.co.immedia.alchemy.ui.playback.PlaybackPresenterImpl;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackView;

/**
 * Holds the playback view, so the presenter built here talks to the fragment that built the module.
 */
@Module
public class PlaybackModule {

    private final PlaybackView mPlaybackView;

    public PlaybackModule(PlaybackView playbackView) {
        this.mPlaybackView = playbackView;
    }

    @Provides
    PlaybackView providePlaybackView() {
        return mPlaybackView;
    }

    /**
     * The interactor adds its calls to the view's subscription, so the given one is not kept.
     */
    @Provides
    PlaybackInteractor providePlaybackInteractor(NetworkManager networkManager, CompositeSubscription compositeSubscription) {
        return new PlaybackInteractorImpl(networkManager);
    }

    @Provides
    PlaybackPresenter providePlaybackPresenter(PlaybackView playbackView, PlaybackInteractor playbackInteractor) {
        return new PlaybackPresenterImpl(playbackView, playbackInteractor);
    }
}
