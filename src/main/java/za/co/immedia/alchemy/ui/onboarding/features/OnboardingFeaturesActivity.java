/*
 * Shows a swipeable series of onboarding feature pages and lets the user leave by skipping,
 * finishing or signing up. onCreate reads one intent flag, launched from onboarding, which sets
 * the sign-up button's visibility, the skip label and where skip leads, and is also passed to the
 * presenter and pager adapter. A page-change listener keeps the background color and the chevron
 * arrows in step with the pager position. setupComponent injects the presenter and settings helper
 * that onCreate relies on.
 */
package za.co.immedia.alchemy.ui.onboarding.features;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.OnboardingFeaturesPagerAdapter;
import za.co.immedia.alchemy.databinding.ActivityOnboardingBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OnboardingModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerOnboardingComponent;
import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesPresenter;
import za.co.immedia.alchemy.ui.onboarding.features.interfaces.OnboardingFeaturesView;
import za.co.immedia.alchemy.utils.StatusBarUtil;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public class OnboardingFeaturesActivity extends BaseActivity implements OnboardingFeaturesView, OnboardingFeatureFragment.OnFragmentInteractionListener {

    private ActivityOnboardingBinding binding;

    @Inject
    OnboardingFeaturesPresenter mOnboardingFeaturesPresenter;

    @Inject
    SettingsHelper mSettingsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(getWindow(), Color.TRANSPARENT);

        binding = ActivityOnboardingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A missing intent or a missing extra both count as false, so the screen then acts as a
        // plain feature tour rather than part of first-run onboarding.
        boolean launchedFromOnboarding = (getIntent() != null && getIntent().getBooleanExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false));

        // The presenter must already be injected here, because it is called before any view
        // wiring. A logged-in user sees a start label instead of the sign-up label.
        binding.signUpButton.setText(mOnboardingFeaturesPresenter.isUserLoggedIn() ? R
                .string.button_start_logged_in : R.string.sign_me_up);
        binding.signUpButton
                .setVisibility(launchedFromOnboarding ? View.VISIBLE : View.GONE);

        // The listener below captures this same list, so its indices must match the pager
        // positions built by the adapter from it.
        List<OnboardingFeatureModel> onboardingFeatures = mOnboardingFeaturesPresenter
                .getOnboardingFeatures(this, launchedFromOnboarding);
        OnboardingFeaturesPagerAdapter adapter = new OnboardingFeaturesPagerAdapter(getSupportFragmentManager(), onboardingFeatures, launchedFromOnboarding);
        binding.activityOnboardingViewPager.setAdapter(adapter);
        binding.activityOnboardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                showOrHideChevrons(position);

                // Blends from the current page's color to the next page's as positionOffset runs
                // from 0 to 1. For example, at position 1 of 3 with offset 0.5 the background sits
                // halfway between the colors of pages 1 and 2.
                ArgbEvaluator evaluator = new ArgbEvaluator();

                Integer colorFrom = ContextCompat.getColor(getBaseContext(), onboardingFeatures
                        .get(position)
                        .iconBackgroundColorResourceId);
                // On the last page the target index stays at position, so colorTo equals colorFrom
                // and index size is never read. At position 2 of 3 both colors come from page 2.
                Integer colorTo = ContextCompat.getColor(getBaseContext(), onboardingFeatures
                        .get(position == onboardingFeatures.size() - 1 ? position : position + 1)
                        .iconBackgroundColorResourceId);

                Integer newColor = (Integer) evaluator.evaluate(positionOffset, colorFrom, colorTo);

                binding.activityOnboardingBackgroundContainer.setBackgroundColor(newColor);
            }

            @Override
            public void onPageSelected(int position) {
                showOrHideChevrons(position);
                // Snaps to the selected page's exact color, so the background does not rest on a
                // blended value left from the last scroll frame.
                binding.activityOnboardingBackgroundContainer
                        .setBackgroundColor(ContextCompat.getColor(getBaseContext(), onboardingFeatures
                                .get(position).iconBackgroundColorResourceId));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Do nothing
            }
        });
        binding.activityOnboardingViewPagerIndicator.setViewPager(binding.activityOnboardingViewPager);
        if(launchedFromOnboarding){
            binding.skipLayout.skipTextView.setText(R.string.text_onboarding_skip);
        }else{
            binding.skipLayout.skipTextView.setText(R.string.done);
        }
        // From onboarding, skip opens the home screen before closing. Otherwise it only closes,
        // returning to whatever screen started this one.
        binding.skipLayout.skipTextView.setOnClickListener(view -> {
            if (launchedFromOnboarding)
                startActivity(new Intent(getBaseContext(), HomeActivity.class));
            finish();
        });

        binding.skipLayout.chevronRight.setOnClickListener(view -> {
            // The bound check stops a tap on the last page from going past the adapter's final
            // index.
            if (binding.activityOnboardingViewPager.getCurrentItem() < binding.activityOnboardingViewPager.getAdapter().getCount() - 1)
                binding.activityOnboardingViewPager.setCurrentItem(binding.activityOnboardingViewPager.getCurrentItem() + 1, true);
        });
        binding.skipLayout.chevronLeft.setOnClickListener(view -> {
            if (binding.activityOnboardingViewPager.getCurrentItem() != 0)
                binding.activityOnboardingViewPager.setCurrentItem(binding.activityOnboardingViewPager.getCurrentItem() - 1, true);
        });

        // The launched-from-onboarding extra is forwarded to the login screen unchanged. A
        // logged-in user also gets the complete-profile extra. finish() keeps this screen out of
        // the back stack.
        binding.signUpButton.setOnClickListener(view -> {
            Intent intent = new Intent(OnboardingFeaturesActivity.this, LoginActivity.class);
            intent.putExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", getIntent().getBooleanExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false));
            if (mOnboardingFeaturesPresenter.isUserLoggedIn()) {
                intent.putExtra("za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE", true);
            }
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void setupComponent(AlchemyComponent alchemyComponent) {
        // Builds an onboarding component on top of the app-wide component, with modules bound to
        // this activity, and injects this activity's @Inject fields.
        DaggerOnboardingComponent.builder()
                .alchemyComponent(alchemyComponent)
                .alchemyModule(new AlchemyModule(this))
                .onboardingModule(new OnboardingModule(this))
                .build()
                .inject(this);
    }

    /**
     * INVISIBLE hides an arrow but keeps its layout space, so the other arrow does not shift. With
     * a single page, position 0 takes the first branch and shows the right arrow, but its click
     * handler's bound check turns taps into no-ops.
     */
    private void showOrHideChevrons(int position) {
        if (position == 0) {
            binding.skipLayout.chevronLeft.setVisibility(View.INVISIBLE);
            binding.skipLayout.chevronRight.setVisibility(View.VISIBLE);
        } else if (position < binding.activityOnboardingViewPager.getAdapter().getCount() - 1) {
            binding.skipLayout.chevronLeft.setVisibility(View.VISIBLE);
            binding.skipLayout.chevronRight.setVisibility(View.VISIBLE);
        } else {
            binding.skipLayout.chevronLeft.setVisibility(View.VISIBLE);
            binding.skipLayout.chevronRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onFragmentVisible(String gif, boolean isLogin) {
    }
}
