/*
 * Covers the two account deletion paths against a local BackendServer, with signIn storing a user
 * for a given login provider through SettingsHelper. For a phone login, the delete button leads to
 * the OTP screen and the account stays on the backend. For another provider, deletion is started
 * straight through the presenter. It must sign the user out, start HomeActivity with the
 * delete-account extra and remove the account from the backend.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.settings.DeleteAccountActivity;
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountActivityTest {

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

    /**
     * Builds a new SettingsHelper over the application context on every call.
     */
    private static SettingsHelper settings() {
        return new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance());
    }

    private static void signIn(String phoneNumber, String loginProvider) {
        String[] tokens = backend.issueTokens(phoneNumber);
        ApplicationUser user = new ApplicationUser(tokens[0], tokens[1], 3600);
        // The provider sets which path the screen takes: the first test uses Phone, the second
        // Google.
        user.loginProvider = loginProvider;
        settings().setUser(user);
    }

    @Test
    public void phoneUserConfirmsByOtp() {
        signIn("+27820000301", "Phone");
        try (ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class).setup()) {
            controller.get().findViewById(R.id.btDelete).performClick();

            assertEquals(DeleteAccountOTPActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        }
        // Only the OTP screen was reached, so the backend account must still exist.
        assertTrue(backend.getUser("+27820000301") != null);
    }

    @Test
    public void deletedAccountIsSignedOutAndGoesHome() {
        signIn("+27820000302", "Google");
        try (ActivityController<DeleteAccountActivity> controller = Robolectric.buildActivity(DeleteAccountActivity.class).setup()) {
            // Calls the presenter directly, bypassing the delete button.
            controller.get().mDeleteAccountPresenter.deleteAccount(controller.get());
            // Sign-out shows as the stored user becoming null.
            AppRun.until(() -> settings().getApplicationUser() == null);
            // Advances the main looper's clock by 500 ms, so work posted with a delay up to that
            // long runs before the next started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            Intent home = AppRun.nextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            assertTrue(home.getBooleanExtra("za.co.immedia.alchemy.extra.DELETE_ACCOUNT", false));
        }
        // Once deletion has finished, the backend must no longer have the account.
        assertNull(backend.getUser("+27820000302"));
    }
}
