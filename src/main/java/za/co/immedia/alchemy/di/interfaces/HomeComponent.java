/*
 * Injects HomeActivity from HomeModule, AlchemyModule and AlchemyGloballabsModule, so the home
 * screen can use the same lab-report bindings as the report screens.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.HomeModule;
import za.co.immedia.alchemy.ui.home.HomeActivity;

@Component(dependencies = AlchemyComponent.class,
        modules = {HomeModule.class, AlchemyModule.class, AlchemyGloballabsModule.class})
public interface HomeComponent {

    void inject(HomeActivity homeActivity);
}
