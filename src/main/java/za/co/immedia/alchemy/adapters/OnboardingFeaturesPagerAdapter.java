/*
 * Feeds a view pager one fragment per onboarding feature, built from that feature's title,
 * description, gif and login flag for the position the pager asks for.
 */
package za.co.immedia.alchemy.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeatureFragment;

/**
 * One OnboardingFeatureFragment per tour page.
 */
public class OnboardingFeaturesPagerAdapter extends FragmentStatePagerAdapter {

    private final List<OnboardingFeatureModel> mFeatures;

    public OnboardingFeaturesPagerAdapter(FragmentManager fragmentManager, List<OnboardingFeatureModel> features,
                                          boolean launchedFromOnboarding) {
        // With this behaviour only the page on screen is resumed while the others stay started;
        // pages that leave the pager's range are destroyed, with their state saved.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is kept, not copied, so getCount follows later changes to it once the pager is
        // told of them.
        mFeatures = features;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        OnboardingFeatureModel feature = mFeatures.get(position);
        return OnboardingFeatureFragment.newInstance(feature.title, feature.description, feature.gif, feature.isLogin);
    }

    @Override
    public int getCount() {
        return mFeatures.size();
    }
}
