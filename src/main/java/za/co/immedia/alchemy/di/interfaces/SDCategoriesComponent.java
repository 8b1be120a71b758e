/*
 * Injects SDCategoriesFragment from SDCategoriesModule and AlchemyModule, keeps any @ActivityScope
 * binding once per built component, and requires an AlchemyComponent when built.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SDCategoriesModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.services.SDCategoriesFragment;

@ActivityScope
@Component(dependencies = AlchemyComponent.class,
        modules = {SDCategoriesModule.class, AlchemyModule.class})
public interface SDCategoriesComponent {
    void inject(SDCategoriesFragment sdCategoriesFragment);
}
