/*
 * Injects ChatThreadActivity from ChatThreadModule and AlchemyModule; building it also requires an
 * AlchemyComponent, the declared dependency.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ChatThreadModule;
import za.co.immedia.alchemy.ui.chat.information.ChatThreadActivity;

@Component(dependencies = AlchemyComponent.class, modules = {ChatThreadModule.class, AlchemyModule.class})
public interface ChatThreadComponent {
    void inject(ChatThreadActivity chatThreadActivity);
}
