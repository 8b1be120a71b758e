/*
 * Members-injection graph for four chat fragments, resolved from ChatModule and AlchemyModule with
 * AlchemyComponent as a dependency; each inject overload sets the @Inject fields declared on that
 * exact fragment type and its superclasses.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ChatModule;
import za.co.immedia.alchemy.ui.chat.information.ChatInformationFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatInformationNewFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageFragment;
import za.co.immedia.alchemy.ui.chat.information.ChatMessageKtFragment;

@Component(dependencies = AlchemyComponent.class, modules = {ChatModule.class, AlchemyModule.class})
public interface ChatComponent {
    void inject(ChatMessageFragment chatMessageFragment);

    void inject(ChatInformationFragment descriptionFragment);

    void inject(ChatMessageKtFragment chatMessageKtFragment);

    void inject(ChatInformationNewFragment descriptionFragment);
}
