/*
 * Injects SupportActivity from SupportModule and AlchemyModule; under @ActivityScope, bindings
 * with that scope are created once per built component.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SupportModule;
import za.co.immedia.alchemy.di.annotations.ActivityScope;
import za.co.immedia.alchemy.ui.support.SupportActivity;

@ActivityScope
@Component(dependencies = AlchemyComponent.class, modules = {SupportModule.class, AlchemyModule.class})
public interface SupportComponent {
    void inject(SupportActivity supportActivity);
}
