/*
 * Injects DeleteAccountActivity from DeleteAccountModule, AlchemyModule and
 * AlchemyGloballabsModule; @ActivityScope lets bindings carrying that scope be kept once per built
 * component, and the AlchemyComponent dependency is still required.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.DeleteAccountModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity;

@ActivityScope
@Component(dependencies = AlchemyComponent.class,
        modules = {DeleteAccountModule.class, AlchemyModule.class, AlchemyGloballabsModule.class})
public interface DeleteAccountComponent {
    void inject(DeleteAccountActivity deleteAccountActivity);
}
