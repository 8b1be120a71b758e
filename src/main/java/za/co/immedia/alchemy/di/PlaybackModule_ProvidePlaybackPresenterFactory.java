/*
 * Builds a PlaybackPresenter by resolving the PlaybackView and a PlaybackInteractor and passing
 * them to PlaybackModule.providePlaybackPresenter, which wraps them in a PlaybackPresenterImpl.
 * The interactor comes through a provider, so each presenter built here also triggers the
 * NetworkManager and CompositeSubscription lookups that the interactor binding makes. A null
 * result from the module raises a NullPointerException through Dagger's check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.PlaybackInteractor;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackPresenter;
import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackView;

/**
 * Supplies PlaybackPresenter from PlaybackModule.providePlaybackPresenter, given the view and a PlaybackInteractor.
 */
public final class PlaybackModule_ProvidePlaybackPresenterFactory implements Factory<PlaybackPresenter> {
  private final PlaybackModule module;

  private final Provider<PlaybackView> playbackViewProvider;

  private final Provider<PlaybackInteractor> playbackInteractorProvider;

  public PlaybackModule_ProvidePlaybackPresenterFactory(PlaybackModule module,
      Provider<PlaybackView> playbackViewProvider,
      Provider<PlaybackInteractor> playbackInteractorProvider) {
    this.module = module;
    this.playbackViewProvider = playbackViewProvider;
    this.playbackInteractorProvider = playbackInteractorProvider;
  }

  /**
   * The view is resolved before the interactor, which is the order of the module method's
   * parameters; both are resolved again on each call.
   */
  @Override
  public PlaybackPresenter get() {
    return Preconditions.checkNotNullFromProvides(module.providePlaybackPresenter(playbackViewProvider.get(), playbackInteractorProvider.get()));
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider. A dagger.internal.Provider
   * argument picks the overload below and is stored unwrapped.
   */
  public static PlaybackModule_ProvidePlaybackPresenterFactory create(PlaybackModule module, javax.inject.Provider<PlaybackView> playbackViewProvider, javax.inject.Provider<PlaybackInteractor> playbackInteractorProvider) {
    return new PlaybackModule_ProvidePlaybackPresenterFactory(module, Providers.asDaggerProvider(playbackViewProvider), Providers.asDaggerProvider(playbackInteractorProvider));
  }

  public static PlaybackModule_ProvidePlaybackPresenterFactory create(PlaybackModule module, Provider<PlaybackView> playbackViewProvider, Provider<PlaybackInteractor> playbackInteractorProvider) {
    return new PlaybackModule_ProvidePlaybackPresenterFactory(module, playbackViewProvider, playbackInteractorProvider);
  }

  /**
   * Lets a caller with both values already resolved skip the factory, with the same null check.
   */
  public static PlaybackPresenter providePlaybackPresenter(PlaybackModule instance, PlaybackView playbackView, PlaybackInteractor playbackInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackPresenter(playbackView, playbackInteractor));
  }
}
