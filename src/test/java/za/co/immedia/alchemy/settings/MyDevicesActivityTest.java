/*
 * Checks the signed-in account's device list. Two devices are registered over HTTP for the same
 * user, and the stored registration id marks the second as the current one. The screen must list
 * both and label the current one. Tapping the current row opens no dialog; tapping the other opens
 * a confirm dialog whose positive button removes it, leaving one device on the backend. The static
 * register helper is also used by SettingsActivityTest.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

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
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.SharedPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class MyDevicesActivityTest {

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

    @Test
    public void otherDeviceIsRemovedButNotThisOne() throws IOException {
        String[] tokens = backend.issueTokens("+27820000601");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance())
                .setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // Two registrations of this user, as two phones would make them; this phone keeps the second.
        String other = register(backend, tokens[0], "Old phone");
        String mine = register(backend, tokens[0], "This phone");
        // Storing the second registration id under this key is what makes row 1 the current device
        // in the list checked below.
        new SharedPreferenceManager(RuntimeEnvironment.getApplication()).setString("preferences.device.registration.id", mine);
        try (ActivityController<MyDevicesActivity> controller = Robolectric.buildActivity(MyDevicesActivity.class).setup()) {
            ListView list = controller.get().findViewById(R.id.cm_list);
            AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            // Row 1 is the current device, and its text must carry the (this device) suffix.
            assertTrue(list.getAdapter().getItem(1).toString().contains("(this device)"));

            // No view is passed; position and id are both the row index.
            list.performItemClick(null, 1, 1);
            // Tapping the current device must open no dialog, so the latest dialog is still null;
            // this holds only because no dialog was shown earlier in the test.
            assertEquals(null, ShadowDialog.getLatestDialog());
            list.performItemClick(null, 0, 0);
            AppRun.until(() -> ShadowDialog.getLatestDialog() != null);
            // android.R.id.button1 is a platform dialog's positive button; pressing it confirms
            // the removal.
            ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
            AppRun.until(() -> list.getAdapter().getCount() == 1);
        }
        assertEquals(1, backend.getDevices().size());
        // The one remaining device record must contain this phone's registration id.
        assertTrue(backend.getDevices().get(0).contains(mine));
    }

    /** Registers a device for the token's user, as the app's addDevice does. */
    static String register(BackendServer backend, String token, String deviceName) throws IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(backend.getBaseUrl() + "/api/"
                + RuntimeEnvironment.getApplication().getString(R.string.tenant_id) + "/devices").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(("{\"pushToken\":\"t\",\"deviceType\":\"GMS\",\"deviceName\":\"" + deviceName + "\"}").getBytes());
        try (java.io.InputStream in = http.getInputStream()) {
            return com.google.gson.JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject().get("registrationId").getAsString();
        }
    }
}
