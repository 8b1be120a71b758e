/*
 * Declares the single injection the terms-and-conditions graph performs: it sets ChatActivity's
 * base-activity helpers and its TandCPresenter.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.TandCModule;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;

@Component(dependencies = AlchemyComponent.class, modules = {TandCModule.class, AlchemyModule.class})
public interface TandCComponent {
    void inject(ChatActivity chatActivity);
}
