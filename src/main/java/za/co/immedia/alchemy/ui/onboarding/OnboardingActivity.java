/*
 * Shows the welcome layout and hands a tap on "get started" to the presenter. The presenter calls
 * back navigateToFeatures, which opens the feature tour marked as launched from onboarding and
 * closes this screen.
 */
package za.co.immedia.alchemy.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;

import javax.inject.Inject;

import za.co.immedia.alchemy.databinding.ActivityOnboardingWelcomeBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OnboardingModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerOnboardingComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingPresenter;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingView;

/**
 * The welcome screen a new user lands on; "get started" opens the feature tour as onboarding.
 */
public class OnboardingActivity extends BaseActivity implements OnboardingView {

    @Inject
    OnboardingPresenter mOnboardingPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityOnboardingWelcomeBinding binding = ActivityOnboardingWelcomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getStartedButton.setOnClickListener(view -> mOnboardingPresenter.onGetStartedClicked());
    }

    /**
     * Builds the onboarding component from the app component, with modules bound to this activity,
     * then injects mOnboardingPresenter together with the inherited base fields.
     */
    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        DaggerOnboardingComponent.builder()
                .alchemyComponent(appComponent)
                .alchemyModule(new AlchemyModule(this))
                .onboardingModule(new OnboardingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void navigateToFeatures() {
        Intent intent = new Intent(this, OnboardingFeaturesActivity.class);
        // The extra's key is the same string as ARG_ONBOARDING in OnboardingUpdateProfileFragment.
        intent.putExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", true);
        startActivity(intent);
        // Finishing removes the welcome screen, so Back from the tour does not return here.
        finish();
    }
}
