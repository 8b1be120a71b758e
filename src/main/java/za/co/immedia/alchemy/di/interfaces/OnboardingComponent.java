/*
 * Injects the onboarding activity and the onboarding features activity from OnboardingModule and
 * AlchemyModule; the component is unscoped and needs an AlchemyComponent to build.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.Component;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OnboardingModule;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity;

@Component(dependencies = AlchemyComponent.class, modules = {OnboardingModule.class, AlchemyModule.class})
public interface OnboardingComponent {
    void inject(OnboardingActivity onboardingActivity);

    void inject(OnboardingFeaturesActivity onboardingFeaturesActivity);
}
