/*
 * Injects the about screen's activity from AboutModule and AlchemyModule; its builder must also be
 * handed an AlchemyComponent.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AboutModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.ui.about.AboutActivity;

@Component(dependencies = AlchemyComponent.class, modules = {AboutModule.class, AlchemyModule.class})
public interface AboutComponent {
    void inject(AboutActivity aboutActivity);
}
