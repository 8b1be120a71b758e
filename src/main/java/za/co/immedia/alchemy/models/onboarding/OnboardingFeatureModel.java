package za.co.immedia.alchemy.models.onboarding;

/**
 * One page of the feature tour.
 */
public class OnboardingFeatureModel {

    public final String title;

    public final String description;

    /**
     * An animation shown on the page, or null for none.
     */
    public final String gif;

    public final int iconBackgroundColorResourceId;

    /**
     * The page that invites the user to sign up.
     */
    public final boolean isLogin;

    public OnboardingFeatureModel(String title, String description, String gif,
                                  int iconBackgroundColorResourceId, boolean isLogin) {
        this.title = title;
        this.description = description;
        this.gif = gif;
        this.iconBackgroundColorResourceId = iconBackgroundColorResourceId;
        this.isLogin = isLogin;
    }
}
