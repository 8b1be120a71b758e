/*
 * Injects RegisterFragment from RegisterModule and AlchemyModule; the component is unscoped and
 * requires an AlchemyComponent when built.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.RegisterModule;
import za.co.immedia.alchemy.ui.register.RegisterFragment;

@Component(dependencies = AlchemyComponent.class, modules = {RegisterModule.class, AlchemyModule.class})
public interface RegisterComponent {
    void inject(RegisterFragment registerFragment);
}
