/*
 * Tests the profile screen for one phone number against a local BackendServer, with each test
 * first signing that user in through SettingsHelper. The first test loads the profile, edits name
 * and email, saves, and reads the stored user back as JSON. The second closes the screen before
 * its network work runs and checks that no uncaught exception follows. The third opens
 * LoginActivity in complete-profile mode and checks the number shown. shownNumber waits for the
 * first row of a profile RecyclerView and reads its second text line.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.settings.ProfileActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Every test uses this number, so all three act on the same backend account.
     */
    private static final String PHONE = "+27820000201";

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
    public void setUp() {
        AppRun.device();
    }

    private static SettingsHelper settings() {
        return new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance());
    }

    /** The number the profile's first row shows, once the profile has loaded. */
    private static String shownNumber(RecyclerView rows) {
        AppRun.until(() -> rows.getChildCount() > 0);
        // android.R.id.text2 is the row's second text line, which must hold the phone number.
        return ((TextView) rows.getChildAt(0).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void profileUpdateReachesTheStandIn() {
        String[] tokens = backend.issueTokens(PHONE);
        settings().setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // Seeding a full name on the backend lets the test tell the profile has loaded once the
        // name field shows it.
        backend.updateUser(PHONE, java.util.Map.of("fullName", "Lerato"));
        try (ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup()) {
            ProfileActivity activity = controller.get();
            EditText name = activity.findViewById(R.id.profile_full_name);
            AppRun.until(() -> "Lerato".equals(name.getText().toString()));
            assertEquals(PHONE, shownNumber(activity.findViewById(R.id.profile_details)));

            name.setText("Lerato Dlamini");
            ((EditText) activity.findViewById(R.id.profile_email)).setText("lerato@example.com");
            activity.findViewById(R.id.profile_save).performClick();

            // The test polls the backend's stored user until the new name appears, rather than
            // checking right after the click.
            AppRun.until(() -> backend.getUser(PHONE).contains("Lerato Dlamini"));
        }
        // getUser returns the stored user as a JSON string, so the email can be read once the
        // screen has closed.
        JsonObject user = JsonParser.parseString(backend.getUser(PHONE)).getAsJsonObject();
        assertEquals("lerato@example.com", user.get("email").getAsString());
    }

    /** Left before its profile comes, the screen takes no answer (on a device, one would end the app). */
    @Test
    public void leavingBeforeTheProfileComes() {
        String[] tokens = backend.issueTokens(PHONE);
        settings().setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // The screen's requests start only once it is closed.
        TestScheduler network = new TestScheduler();
        // Every Rx IO scheduler is replaced with one TestScheduler, so nothing queued on IO runs
        // until triggerActions.
        RxJavaHooks.setOnIOScheduler(scheduler -> network);
        Throwable[] crash = new Throwable[1];
        // An exception thrown out of this thread is kept in crash[0] rather than ending the run.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            // The activity is created, then paused, stopped and destroyed before any queued
            // request has run.
            Robolectric.buildActivity(ProfileActivity.class).setup().pause().stop().destroy();
            // Runs the queued requests only now, so their answers arrive after the screen is gone.
            network.triggerActions();
            // Waits one second of wall-clock time so that a late answer has time to arrive and
            // fail if it is going to.
            long answered = System.currentTimeMillis() + 1000;
            AppRun.until(() -> System.currentTimeMillis() > answered);
        } finally {
            // Reset in finally so the scheduler hook and the handler don't carry into other tests.
            RxJavaHooks.reset();
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertNull(crash[0]);
    }

    @Test
    public void completeProfileShowsTheNumberWithItsCountryCode() {
        String[] tokens = backend.issueTokens(PHONE);
        settings().setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // The extra opens LoginActivity in complete-profile mode, where its profile list shows the
        // number.
        Intent complete = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE", true);
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, complete).setup()) {
            // The shown number must equal PHONE exactly, including its + and country code.
            assertEquals(PHONE, shownNumber(login.get().findViewById(R.id.profileRecyclerView)));
        }
    }
}
