/*
 * Injects both the settings ProfileFragment and the onboarding OnboardingUpdateProfileFragment
 * from the same ProfileModule and AlchemyModule bindings, so the two screens receive the same
 * kinds of objects.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ProfileModule;
import za.co.immedia.alchemy.ui.onboarding.OnboardingUpdateProfileFragment;
import za.co.immedia.alchemy.ui.settings.ProfileFragment;

@Component(dependencies = AlchemyComponent.class, modules = {ProfileModule.class, AlchemyModule.class})
public interface ProfileComponent {
    void inject(ProfileFragment profileFragment);

    void inject(OnboardingUpdateProfileFragment onboardingUpdateProfileFragment);
}
