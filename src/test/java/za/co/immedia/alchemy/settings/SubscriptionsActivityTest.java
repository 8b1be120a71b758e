/*
 * A Robolectric test for the subscriptions screen. It places a signed-in user whose only
 * subscription comes from the server, then opens SubscriptionsActivity. It checks that the card
 * shows the termination date and that the in-app billing helper reports no subscription. It then
 * follows the cancel path: a dialog opens, and its button starts a VIEW intent for the Play Store
 * subscription URL.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.subscription.Subscription;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper;
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity;
import za.co.immedia.helperkit.constant.Constants;
import za.co.immedia.helperkit.helper.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionsActivityTest {

    @Before
    public void setUp() {
        AppRun.device();
    }

    @Test
    public void serverSubscriptionIsShownAndCancelledInThePlayStore() {
        Subscription subscription = new Subscription();
        // Only the termination date is set. The card and the cancel dialog are both expected to
        // show it reformatted as day, short month name and year.
        subscription.terminationDate = "2025-06-30T00:00:00.00";
        UserResponse user = new UserResponse();
        user.subscriptions = List.of(subscription);
        // This must happen before the activity is built, so the user is already in place when
        // setup() runs the activity through its lifecycle.
        AppHelper.getInstance().setUserInstance(user);
        // Closing the controller at the end of the block ends the activity's lifecycle, so no
        // activity is left over for another test.
        try (ActivityController<SubscriptionsActivity> controller = Robolectric.buildActivity(SubscriptionsActivity.class).setup()) {
            SubscriptionsActivity activity = controller.get();
            View card = activity.findViewById(R.id.subscription_card_view);
            // The date text is found by position: the second child of the card's first child. Any
            // change to the card's layout order breaks this lookup.
            assertTrue(((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) card).getChildAt(0)).getChildAt(1))
                    .getText().toString().contains("30 Jun 2025"));
            // A subscription known only from the server does not make SubscriptionHelper report
            // the user as subscribed.
            assertFalse(SubscriptionHelper.getInstance(activity).isSubscribed());

            ((android.view.ViewGroup) ((android.view.ViewGroup) card).getChildAt(0)).getChildAt(2).performClick();
            // Clicking the third child of the same inner group is expected to open the cancel
            // dialog. getLatestDialog returns the most recently shown dialog, which is that one.
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) sheet.findViewById(R.id.cancel_subscription_message)).getText().toString().contains("30 Jun 2025"));
            sheet.findViewById(R.id.cancel_subscription_button).performClick();

            // Cancelling leaves the app: the next started intent must view the Play Store
            // subscription URL constant.
            Intent store = AppRun.nextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(Constants.PLAY_STORE_SUBSCRIPTION_URL, store.getDataString());
        }
    }
}
