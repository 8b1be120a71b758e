/*
 * Injects SDBusinessDetailFragment from SDBusinessDetailModule and AlchemyModule; @ActivityScope
 * lets bindings with that scope be held once for the life of the built component.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDBusinessDetailModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.services.SDBusinessDetailFragment;

@ActivityScope
@Component(dependencies = AlchemyComponent.class,
        modules = {SDBusinessDetailModule.class, AlchemyModule.class})
public interface SDBusinessDetailComponent {
    void inject(SDBusinessDetailFragment sdBusinessDetailFragment);
}
