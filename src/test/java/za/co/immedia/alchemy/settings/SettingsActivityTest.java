/*
 * Follows the settings screen's My Devices row into the device list. The test signs a user in,
 * registers one device for them through MyDevicesActivityTest.register, taps the row and reads the
 * next started Intent. It then builds MyDevicesActivity from that Intent and waits for it to list
 * the one device by its name.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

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
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity;
import za.co.immedia.alchemy.ui.settings.SettingsActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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
    public void myDevicesRowListsTheAccountsDevices() throws IOException {
        AppRun.device();
        String[] tokens = backend.issueTokens("+27820000111");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance())
                .setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // The registration is made before either screen opens, so the device list fetched later
        // holds exactly one entry.
        MyDevicesActivityTest.register(backend, tokens[0], "Tablet");
        Intent started;
        try (ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup()) {
            settings.get().findViewById(R.id.row_item_my_devices).performClick();
            // Captured inside the block while the settings activity is alive, and checked after
            // its controller closes.
            started = AppRun.nextStartedActivity();
        }
        assertEquals(MyDevicesActivity.class.getName(), started.getComponent().getClassName());
        // Building the device screen from the started Intent passes on whatever extras the
        // settings row set.
        try (ActivityController<MyDevicesActivity> devices = Robolectric.buildActivity(MyDevicesActivity.class, started).setup()) {
            ListView list = devices.get().findViewById(R.id.cm_list);
            AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
            // The single row's text must equal the registered name exactly, with nothing added.
            assertEquals("Tablet", list.getAdapter().getItem(0).toString());
        }
    }
}
