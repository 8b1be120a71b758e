/*
 * Builds the pages of the feature tour as a new list on each call. The listen, watch and chat
 * pages are always added, in that order. A fourth sign-up page is added only when the tour was
 * launched from onboarding and no user is logged in.
 */
package za.co.immedia.alchemy.ui.onboarding;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.onboarding.OnboardingFeatureModel;
import za.co.immedia.alchemy.ui.onboarding.interfaces.OnboardingInteractor;

public class OnboardingInteractorImpl implements OnboardingInteractor {

    @Override
    public List<OnboardingFeatureModel> getOnboardingFeatures(Context context, boolean launchedFromOnboarding,
                                                              boolean userLoggedIn) {
        List<OnboardingFeatureModel> features = new ArrayList<>();
        features.add(new OnboardingFeatureModel(context.getString(R.string.onboarding_feature_listen_title),
                context.getString(R.string.onboarding_feature_listen_description), null,
                R.color.onboarding_feature_listen_background, false));
        features.add(new OnboardingFeatureModel(context.getString(R.string.onboarding_feature_watch_title),
                context.getString(R.string.onboarding_feature_watch_description), null,
                R.color.onboarding_feature_watch_background, false));
        features.add(new OnboardingFeatureModel(context.getString(R.string.onboarding_feature_chat_title),
                context.getString(R.string.onboarding_feature_chat_description), null,
                R.color.onboarding_feature_chat_background, false));
        // For example, launchedFromOnboarding true with userLoggedIn false gives four pages, while
        // true with true, or false with either, gives three. The sign-up page is the only one
        // built with true as the last argument.
        if (launchedFromOnboarding && !userLoggedIn) {
            features.add(new OnboardingFeatureModel(context.getString(R.string.onboarding_feature_sign_up_title),
                    context.getString(R.string.onboarding_feature_sign_up_description), null,
                    R.color.onboarding_feature_sign_up_background, true));
        }
        return features;
    }
}
