/*
 * Walks the app's sign-in flows screen by screen under Robolectric, replaying each started intent
 * into the next activity. The flows are onboarding to login, phone number to pin to Home, the news
 * service's own sign-in forms, and account deletion by pin. The local backend issues the pins,
 * which tests read back through getLastOtp, and it records requests so a test can show that none
 * were sent. Success is judged from SettingsHelper's stored access token and user. Each test
 * starts from AppRun.device() with the backend's received log cleared.
 */
package za.co.immedia.alchemy.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;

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
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosSingleSignInFragment;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.ui.onboarding.features.OnboardingFeaturesActivity;
import za.co.immedia.alchemy.ui.register.OtpActivity;
import za.co.immedia.alchemy.ui.settings.DeleteAccountOTPActivity;
import za.co.immedia.alchemy.ui.support.SupportActivity;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The extra set on the login intent when it comes from onboarding; the first test checks it,
     * and signIn sets it.
     */
    private static final String FROM_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";
    /**
     * PHONE is what "082 123 4567" becomes and OTHER_PHONE what "083 123 4567" becomes, as signIn
     * asserts.
     */
    private static final String PHONE = "+27821234567";
    private static final String OTHER_PHONE = "+27831234567";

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
        // Empties the backend's log of received requests, so getReceived sees only this test's
        // calls.
        backend.clearReceived();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private SettingsHelper settings() {
        return new SettingsHelper(app(), GsonFactory.getInstance());
    }

    @Test
    public void onboardingLeadsThroughTheTourToLogin() {
        try (ActivityController<OnboardingActivity> welcome = Robolectric.buildActivity(OnboardingActivity.class).setup()) {
            // The tap happens inside the try, and the started intent is collected after the
            // welcome screen closes.
            welcome.get().findViewById(R.id.getStartedButton).performClick();
        }
        Intent tour = AppRun.nextStartedActivity();
        assertEquals(OnboardingFeaturesActivity.class.getName(), tour.getComponent().getClassName());
        try (ActivityController<OnboardingFeaturesActivity> features = Robolectric.buildActivity(OnboardingFeaturesActivity.class, tour).setup()) {
            features.get().findViewById(R.id.signUpButton).performClick();
        }
        Intent login = AppRun.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra(FROM_ONBOARDING, false));
    }

    /** A registered number signs in with its pin, as a user types it (e.g. "082 123 4567"). */
    private void signIn(String typed, String phone) {
        // Makes the number a registered user on the backend with no extra fields before the pin is
        // requested.
        backend.updateUser(phone, Map.of());
        Intent otp;
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra(FROM_ONBOARDING, true)).setup()) {
            ((EditText) login.get().findViewById(R.id.phoneEditText)).setText(typed);
            // Continue turns the typed local number into international form, for example "082 123
            // 4567" into "+27821234567", and starts the pin screen with it.
            login.get().findViewById(R.id.btContinue).performClick();
            otp = AppRun.nextStartedActivity();
        }
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(phone, otp.getStringExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER));

        try (ActivityController<OtpActivity> pin = Robolectric.buildActivity(OtpActivity.class, otp).setup()) {
            ((EditText) pin.get().findViewById(R.id.otpEditText)).setText(backend.getLastOtp(phone));
            pin.get().findViewById(R.id.btConfirm).performClick();
            // Home may not be the very next start, so nextStarted skips over other screens until
            // Home appears.
            nextStarted(HomeActivity.class);
        }
    }

    @Test
    public void phoneNumberAndPinSignInAndOpenHome() {
        signIn("082 123 4567", PHONE);
        // A successful sign-in stores an access token and a user with an id, whose login provider
        // is Phone.
        assertNotNull(settings().getAccessToken());
        assertNotNull(settings().getApplicationUser().id);
        assertEquals("Phone", settings().getApplicationUser().loginProvider);
    }

    @Test
    public void wrongPinShowsTheErrorAndStays() {
        Intent otp = new Intent(app(), OtpActivity.class).putExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER, PHONE);
        try (ActivityController<OtpActivity> pin = Robolectric.buildActivity(OtpActivity.class, otp).setup()) {
            ((EditText) pin.get().findViewById(R.id.otpEditText)).setText("123456");
            pin.get().findViewById(R.id.btConfirm).performClick();
            TextInputLayout input = pin.get().findViewById(R.id.otpInputLayout);
            // The error appears only after the backend answers, so the test waits for it.
            AppRun.until(() -> input.getError() != null);
            assertFalse(pin.get().isFinishing());
        }
        // Nothing was started and no token was stored, so a wrong pin leaves the user signed out.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertNull(settings().getAccessToken());
    }

    @Test
    public void newsPaywallOpensTheNewsServiceSignIn() {
        // IS_COSMOS_LOGIN alone shows the news login form; adding IS_SINGLE_LOGIN shows the single
        // sign-in form instead.
        Intent cosmos = new Intent(app(), LoginActivity.class).putExtra(LoginActivity.IS_COSMOS_LOGIN, true);
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, cosmos).setup()) {
            assertEquals(CosmosLoginFragment.class, shown(login));
        }
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(cosmos).putExtra(LoginActivity.IS_SINGLE_LOGIN, true)).setup()) {
            assertEquals(CosmosSingleSignInFragment.class, shown(login));
        }
    }

    @Test
    public void newsSiteTenantsNewUserOpensTheRegisterForm() throws ReflectiveOperationException {
        // Turns the tenant's static news-login switch on by reflection for this test only; the
        // finally block sets it back to false so other tests see the phone login.
        java.lang.reflect.Field cosmosLogin = TenantConfig.class.getDeclaredField("isCosmosLoginEnabled");
        cosmosLogin.setAccessible(true);
        cosmosLogin.set(null, true);
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app(), LoginActivity.class).putExtra(FROM_ONBOARDING, true)).setup()) {
            assertEquals(CosmosLoginFragment.class, shown(login));
            login.get().findViewById(R.id.tv_register).performClick();
            // Register swaps the fragment in a transaction, so the main looper is idled before the
            // check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(CosmosRegisterFragment.class, shown(login));
            // The register form's country picker starts on South Africa.
            assertEquals("ZA", ((CountryCodePicker) login.get().findViewById(R.id.country_code_picker)).getSelectedCountryNameCode());
        } finally {
            cosmosLogin.set(null, false);
        }
    }

    @Test
    public void invalidNumberIsRejectedBeforeAnyRequest() {
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup()) {
            ((EditText) login.get().findViewById(R.id.phoneEditText)).setText("0821");
            login.get().findViewById(R.id.btContinue).performClick();
            assertNotNull(((TextInputLayout) login.get().findViewById(R.id.phoneInputLayout)).getError());
        }
        // No pin was requested, since the backend received nothing on users/otp.
        assertTrue(backend.getReceived("users/otp").isEmpty());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void deleteModeSendsThePinAndDeletesTheAccountOnceConfirmed() {
        // Signs in as OTHER_PHONE, so the deletion removes only that account.
        signIn("083 123 4567", OTHER_PHONE);
        // Support and the pin screen show the number the user signed in with.
        try (ActivityController<SupportActivity> support = Robolectric.buildActivity(SupportActivity.class).setup()) {
            assertEquals("+27831234567", ((EditText) support.get().findViewById(R.id.support_phone_input)).getText().toString());
        }

        try (ActivityController<DeleteAccountOTPActivity> delete = Robolectric.buildActivity(DeleteAccountOTPActivity.class).setup()) {
            // Opening the delete screen requests a pin by itself, so the test waits until the
            // backend has issued one.
            AppRun.until(() -> backend.getLastOtp(OTHER_PHONE) != null);
            // The message shows the number without its plus sign.
            assertEquals("Enter the six-digit pin we sent to 27831234567.",
                    ((TextView) delete.get().findViewById(R.id.tvOtpMessage)).getText().toString());
            ((EditText) delete.get().findViewById(R.id.otpEditText)).setText(backend.getLastOtp(OTHER_PHONE));
            delete.get().findViewById(R.id.btConfirm).performClick();
            // Confirming the pin brings up an alert dialog, and its positive button carries out
            // the deletion.
            AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The app signs out when the deletion's answer arrives, then starts Home 500 ms later.
            AppRun.until(() -> backend.getUser(OTHER_PHONE) == null && settings().getAccessToken() == null);
            // Advances the main looper's clock by the 500 ms delay so Home is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Home is started with the DELETE_ACCOUNT extra set to true.
            assertTrue(nextStarted(HomeActivity.class).getBooleanExtra("za.co.immedia.alchemy.extra.DELETE_ACCOUNT", false));
        }
        assertNull(settings().getAccessToken());
    }

    @Test
    public void newsServiceSignInLinksToThePasswordReset() {
        Intent cosmos = new Intent(app(), LoginActivity.class).putExtra(LoginActivity.IS_COSMOS_LOGIN, true);
        try (ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, cosmos).setup()) {
            login.get().findViewById(R.id.tv_forget_pw).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The forgot-password link replaces the login form in the same container.
            assertEquals(CosmosForgetPasswordFragment.class, shown(login));
        }
    }

    /** The next start of the given screen; the app also opens others (e.g. its app-open advert). */
    private static Intent nextStarted(Class<?> screen) {
        // Drains started activities until one of the given class appears; the others are consumed
        // and cannot be looked for afterwards.
        Intent[] started = new Intent[1];
        AppRun.until(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && screen.getName().equals(next.getComponent().getClassName())) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    private static Class<?> shown(ActivityController<LoginActivity> login) {
        // The login screen shows its forms in base_settings_container, so the fragment there is
        // the one on screen.
        Fragment fragment = login.get().getSupportFragmentManager().findFragmentById(R.id.base_settings_container);
        return fragment.getClass();
    }
}
