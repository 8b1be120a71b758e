/*
 * Taps a premium on-demand item under two sign-in states. Signed out, the app shows a
 * "CustomDialog" prompt, and accepting it starts LoginActivity. Signed in, with Play services
 * reported present, a SubscriptionPurchaseBottomSheet appears with no prompt, and its Subscribe
 * button starts SubscriptionsActivity. Both tests reach the item through tapPremiumItem, which
 * loads an on-demand tab built from settings made in place.
 */
package za.co.immedia.alchemy.mix;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.subscriptions.ui.SubscriptionsActivity;
import za.co.immedia.alchemy.subscriptions.ui.bottomsheets.SubscriptionPurchaseBottomSheet;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

/** A premium item opens only for a subscriber (billing answers unpaid here). */
@RunWith(RobolectricTestRunner.class)
public class PremiumItemTest {

    /**
     * Shared by both tests; it serves the on-demand feed and, for the second test, issues sign-in
     * tokens.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // Binds the same DEFAULT_PORT as the other test classes here.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Called before each test, ahead of any activity being built.
        AppRun.device();
    }

    /** A device with Google Play services, so the app goes on to its subscription check. */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServicesPresent {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void signedOutUserIsAskedToSignIn() {
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            tapPremiumItem(controller.get());
            // No user is stored here, so the prompt is expected.
            AppRun.until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("CustomDialog") != null);
            DialogFragment prompt = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("CustomDialog");
            ((AlertDialog) prompt.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Accepting the prompt must start LoginActivity next.
            assertEquals(LoginActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        }
    }

    /** The purchase sheet's Subscribe opens the subscriptions screen. */
    @Test
    @Config(shadows = PlayServicesPresent.class)
    public void signedInUserWithoutSubscriptionGetsThePurchaseSheet() {
        // Tokens from the server are stored as the signed-in user before Home is built.
        String[] tokens = backend.issueTokens("+27820000801");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        try (ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup()) {
            tapPremiumItem(controller.get());
            // The sheet is matched by type as the latest dialog, because it is not looked up by
            // fragment tag.
            AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof SubscriptionPurchaseBottomSheet);
            // The sign-in prompt must not appear alongside the sheet.
            assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("CustomDialog"));
            ArrayList<View> subscribe = new ArrayList<>();
            // FIND_VIEWS_WITH_TEXT matches any view whose text contains "Subscribe", ignoring
            // case. The loop below clicks only the Button matches, so a heading with the same word
            // is skipped.
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(subscribe, "Subscribe", View.FIND_VIEWS_WITH_TEXT);
            for (View v : subscribe) if (v instanceof Button) v.performClick();
            assertEquals(SubscriptionsActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Opens an on-demand audio tab in the today style as Home does (the mixed feeds of this tenant
     * leave premium items out) and taps the fifth item of its Latest row, which is premium.
     */
    private static void tapPremiumItem(HomeActivity home) {
        // The settings are built in place with feed "feed-two" and the ONDEMAND_TODAY style,
        // rather than read from TenantConfig.
        Fragment tab = OnDemandHomeFragment.Companion.newInstance(
                new MixedTabSettings("0", "feed-two", MixUI.ONDEMAND_TODAY, MixLayout.ONDEMAND, true, false, false, false), "On demand");
        home.loadFragment(tab);
        // feed(tab) returns null until the tab has a view, so the poll can run before the tab is
        // created.
        AppRun.until(() -> feed(tab) != null && feed(tab).getAdapter() != null && feed(tab).getAdapter().getItemCount() > 0);
        // The nested list lives inside the first outer row, so that row is scrolled into view
        // first for its child view to exist.
        RecyclerView latest = row(feed(tab), 0).itemView.findViewById(R.id.child_recyclerview);
        // Position 4 is the fifth item of the nested list.
        row(latest, 4).itemView.performClick();
    }

    /** The row at a position, scrolled to and laid out (frames run as the clock moves on). */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolls first, so a position off screen still gets a view holder.
        list.scrollToPosition(position);
        AppRun.until(() -> {
            // Each poll moves the clock on by 20 ms so layout after the scroll runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The loaded tab's list; Home's own tabs hold lists with the same id. */
    private static RecyclerView feed(Fragment tab) {
        // Searching in the tab's own view avoids Home's lists that share the id.
        return tab.getView() == null ? null : tab.getView().findViewById(R.id.feed_recycler_view);
    }
}
