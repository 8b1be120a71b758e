/*
 * Walks a new phone number through sign-up. Given a number the backend does not know, the login
 * screen swaps in the register fragment. Registering starts the OTP screen, which is fed the PIN
 * the backend last issued for that number and then starts Home. The test checks that no PIN exists
 * before registering, that the OTP screen receives the number in the form of PHONE, and that the
 * backend ends with a user for it.
 */
package za.co.immedia.alchemy.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.io.IOException;

import org.junit.AfterClass;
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
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.register.OtpActivity;
import za.co.immedia.alchemy.ui.register.RegisterFragment;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * The form expected from the typed number 082 555 1234, used both to read the backend's PIN
     * and to check the OTP screen's extra.
     */
    private static final String PHONE = "+27825551234";

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void unknownNumberRegistersThroughTheRegisterScreenAndItsPin() {
        AppRun.device();
        Intent otp;
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            ((EditText) login.get().findViewById(R.id.phoneEditText)).setText("082 555 1234");
            login.get().findViewById(R.id.btContinue).performClick();
            // The register fragment appears in the login container only after the number lookup
            // completes, so the test polls for it.
            AppRun.until(() -> shown(login) instanceof RegisterFragment);
            // No PIN exists before the register tap, which shows that checking the number does not
            // send one.
            assertNull(backend.getLastOtp(PHONE));
            login.get().findViewById(R.id.btRegister).performClick();
            otp = AppRun.nextStartedActivity();
        }
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(PHONE, otp.getStringExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER));

        try (ActivityController<OtpActivity> pin = Robolectric.buildActivity(OtpActivity.class, otp).setup()) {
            ((EditText) pin.get().findViewById(R.id.otpEditText)).setText(backend.getLastOtp(PHONE));
            pin.get().findViewById(R.id.btConfirm).performClick();
            // Polls the started-activity queue because confirming the PIN waits on the backend
            // before Home starts. Each call removes one queued Intent, so an earlier start of
            // another activity is skipped over.
            AppRun.until(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            });
        }
        assertNotNull(backend.getUser(PHONE));
    }

    private static Fragment shown(ActivityController<LoginActivity> login) {
        // The login screen shows its steps as fragments in base_settings_container. Returns null
        // until one is added.
        return login.get().getSupportFragmentManager().findFragmentById(R.id.base_settings_container);
    }
}
