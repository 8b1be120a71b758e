/*
 * Returns the PlaybackView that PlaybackModule.providePlaybackView hands back, after Dagger's
 * non-null check. The module stores whatever view its constructor received, so a module built with
 * null fails here with a NullPointerException instead of passing null on to the presenter.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.playback.interfaces.PlaybackView;

/**
 * Supplies PlaybackView from PlaybackModule.providePlaybackView.
 */
public final class PlaybackModule_ProvidePlaybackViewFactory implements Factory<PlaybackView> {
  private final PlaybackModule module;

  public PlaybackModule_ProvidePlaybackViewFactory(PlaybackModule module) {
    this.module = module;
  }

  @Override
  public PlaybackView get() {
    return Preconditions.checkNotNullFromProvides(module.providePlaybackView());
  }

  public static PlaybackModule_ProvidePlaybackViewFactory create(PlaybackModule module) {
    return new PlaybackModule_ProvidePlaybackViewFactory(module);
  }

  public static PlaybackView providePlaybackView(PlaybackModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePlaybackView());
  }
}
