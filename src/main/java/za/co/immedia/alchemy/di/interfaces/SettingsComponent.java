/*
 * Injects SettingsFragment from SettingsModule and AlchemyModule; it is unscoped, and its builder
 * requires an AlchemyComponent instance.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SettingsModule;
import za.co.immedia.alchemy.ui.settings.SettingsFragment;

@Component(dependencies = AlchemyComponent.class, modules = {SettingsModule.class, AlchemyModule.class})
public interface SettingsComponent {
    void inject(SettingsFragment settingsFragment);
}
