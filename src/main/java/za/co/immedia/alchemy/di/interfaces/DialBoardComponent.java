/*
 * Injects DialBoardWindow and DialBoardFragment from DialBoardModule and AlchemyModule. Under
 * @ActivityScope, a binding scoped the same way is shared by both injections when one component
 * instance performs them.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.DialBoardModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.notices.ui.DialBoardFragment;
import za.co.immedia.alchemy.ui.dialboard.DialBoardWindow;

@ActivityScope
@Component(dependencies = AlchemyComponent.class, modules = {DialBoardModule.class, AlchemyModule.class})
public interface DialBoardComponent {
    void inject(DialBoardWindow dialBoardWindow);

    void inject(DialBoardFragment dialBoardFragment);
}
