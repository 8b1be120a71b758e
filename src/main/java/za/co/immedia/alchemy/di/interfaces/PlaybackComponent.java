/*
 * Injects PlaybackFragment from PlaybackModule and AlchemyModule; building it also requires an
 * AlchemyComponent, the declared dependency.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.PlaybackModule;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;

@Component(dependencies = AlchemyComponent.class, modules = {PlaybackModule.class, AlchemyModule.class})
public interface PlaybackComponent {

    void inject(PlaybackFragment playbackFragment);
}
