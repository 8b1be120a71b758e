package za.co.immedia.alchemy.ui.onboarding;

import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;

/**
 * The onboarding screen a new user lands on. Its presenter and pages come in with the shell's work.
 */
public class OnboardingActivity extends BaseActivity {

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
    }
}
