/*
 * Injects ForwardPreviewFragment from ForwardModule and AlchemyModule; it is unscoped, and
 * building it requires an AlchemyComponent as the declared dependency.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ForwardModule;
import za.co.immedia.alchemy.ui.chat.ForwardPreviewFragment;

@Component(dependencies = AlchemyComponent.class, modules = {ForwardModule.class, AlchemyModule.class})
public interface ForwardComponent {
    void inject(ForwardPreviewFragment forwardPreviewFragment);
}
