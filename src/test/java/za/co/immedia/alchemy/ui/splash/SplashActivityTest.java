/*
 * Robolectric tests for SplashActivity's routing against a BackendServer started once for the
 * class. Before each test the server is set to unblocked, with no billboards and an empty request
 * log. A new user goes to onboarding without any billboard request. A user who has boarded
 * triggers one billboard request and then goes to a Home that does not finish. When the app is
 * blocked, a dialog is shown instead of starting any activity, for new and boarded users alike.
 */
package za.co.immedia.alchemy.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetBackend() {
        AppRun.device();
        // The server is shared by the whole class, so state set by one test would otherwise carry
        // into the next.
        backend.setAppBlocked(false);
        backend.clearBillboards();
        // Cleared so the billboard request counts below cover only the current test.
        backend.clearReceived();
    }

    /**
     * Each call builds a new helper over the application, so reads reflect whatever SplashActivity
     * saved.
     */
    private SettingsHelper settings() {
        return new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance());
    }

    @Test
    public void newUserGoesToOnboarding() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(OnboardingActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        // Going to onboarding marks the user as boarded and clears the first-launch flag.
        assertTrue(settings().userHasBoarded());
        assertFalse(settings().isFirstLaunch());
        // A new user is routed before any billboard request is made.
        assertTrue(backend.getReceived("smartbillboards").isEmpty());
    }

    @Test
    public void boardedUserWithoutCampaignsGoesHome() {
        // This user skips onboarding, so Splash fetches billboards; with none stored, it goes on
        // to Home.
        settings().setUserHasSeenOnboarding(true);

        Robolectric.buildActivity(SplashActivity.class).setup();

        Intent home = AppRun.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, backend.getReceived("smartbillboards").size());
        // Home is built from the exact intent Splash sent, to check that Home accepts it and does
        // not finish straight away.
        try (ActivityController<HomeActivity> started = Robolectric.buildActivity(HomeActivity.class, home).setup()) {
            assertFalse(started.get().isFinishing());
        }
    }

    @Test
    public void newUserOfBlockedAppGetsBlockDialog() {
        backend.setAppBlocked(true);

        Robolectric.buildActivity(SplashActivity.class).setup();

        // The blocked status comes from the server, so the test waits until a dialog has been
        // shown.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("is not available"));
        Application app = RuntimeEnvironment.getApplication();
        // Null means the block stopped Splash from starting any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // A blocked new user is not marked as boarded.
        assertFalse(settings().userHasBoarded());

        // A boarded user of a blocked app with no campaigns gets the dialog too, not Home.
        settings().setUserHasSeenOnboarding(true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        // The dialogs are compared by reference, so this waits for the second Splash to show a new
        // dialog.
        AppRun.until(() -> ShadowDialog.getLatestDialog() != dialog);
        // The new user's run made no billboard request, so this single request belongs to the
        // boarded user's run.
        assertEquals(1, backend.getReceived("smartbillboards").size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
