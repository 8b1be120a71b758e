/*
 * Injects SDListingsFragment from SDListingsModule and AlchemyModule; bindings marked
 * @ActivityScope live as long as the component instance that built them.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDListingsModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.services.SDListingsFragment;

@ActivityScope
@Component(dependencies = AlchemyComponent.class,
        modules = {SDListingsModule.class, AlchemyModule.class})
public interface SDListingsComponent {
    void inject(SDListingsFragment sdListingsFragment);
}
