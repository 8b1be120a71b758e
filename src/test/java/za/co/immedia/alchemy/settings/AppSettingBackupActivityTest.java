/*
 * Checks that the settings backup screen saves app settings to the backend and restores them. A
 * local BackendServer lives for the whole class, and before each test a user is signed in with
 * tokens it issues. The test sets a boolean setting to true, backs up, and checks the backup row's
 * device name and date. It then sets the flag to false, restores from the row through a confirm
 * dialog, and waits for the setting to read true again. Finally the backend must have received
 * exactly one POST for app settings.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowAlertDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.home.viewmodels.AppSettingsViewModel;
import za.co.immedia.alchemy.ui.settings.AppSettingBackupActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.Settings;

@RunWith(RobolectricTestRunner.class)
public class AppSettingBackupActivityTest {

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
        String[] tokens = backend.issueTokens("+27820000501");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance())
                .setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
    }

    /**
     * Lays the list out in a 1000 by 3000 area so the holder at the given position exists, then
     * returns that row's device name text.
     */
    private static String deviceNameAt(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvDeviceName)).getText().toString();
    }

    @Test
    public void backupIsSavedThenRestored() {
        Settings settings = new Settings(RuntimeEnvironment.getApplication());
        settings.setBoolean("settings_download_using_mobile_data", true);
        try (ActivityController<AppSettingBackupActivity> controller = Robolectric.buildActivity(AppSettingBackupActivity.class).setup()) {
            AppSettingBackupActivity activity = controller.get();
            RecyclerView list = activity.findViewById(R.id.rvBackup);
            // The screen's first load lands before the tap, as a user sees it, so it can't empty the list after the backup.
            AppRun.until(() -> new ViewModelProvider(activity).get(AppSettingsViewModel.class).getResultData().getValue() != null);
            activity.findViewById(R.id.btnBackup).performClick();
            AppRun.until(() -> list.getAdapter().getItemCount() == 1);
            // The device name must end with the model of the device the test runs on.
            assertTrue(deviceNameAt(list, 0).endsWith(android.os.Build.MODEL));
            // The expected date uses English month abbreviations in the dd MMM yyyy pattern, and
            // the row must start with that text followed by a time after "at".
            String today = new java.text.SimpleDateFormat("dd MMM yyyy", java.util.Locale.ENGLISH).format(new java.util.Date());
            assertTrue(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLastBackup))
                    .getText().toString().startsWith("Last backup: " + today + " at "));

            // Changed after the backup so a successful restore shows up as the value going back to
            // true.
            settings.setBoolean("settings_download_using_mobile_data", false);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The row click shows a confirmation dialog, and only pressing its positive button
            // starts the restore.
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.until(() -> settings.getBoolean("settings_download_using_mobile_data"));
        }
        // Checked after the controller closes: the restore must send no POST, so only the backup
        // counts.
        assertEquals(1, backend.getReceived("appsettings").stream().filter(r -> r.method.equals("POST")).count());
    }
}
