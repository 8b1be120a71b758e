/*
 * Robolectric tests for the support form. A BackendServer started once for the class lists one
 * category. Each test fills in and submits SupportActivity, then reads back the ticket JSON the
 * server stored. send() notes how many tickets exist before the click, waits until one more has
 * arrived, and parses the ticket at the old count. The cases covered are a server category, the
 * category "Report an issue" that the server does not list, and the device-security extra, which
 * hides the dropdown.
 */
package za.co.immedia.alchemy.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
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

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.support.SupportActivity;

@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {

    /**
     * This is shared by every test in the class, so its ticket list keeps growing across tests.
     * send() therefore never reads from index zero.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // This is the only category the server lists. The first test selects it by name and
        // expects its id in the ticket.
        backend.addSupportCategory(Map.of("id", "cat-7", "name", "Billing"));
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
     * Fills the form with fixed values, selects the category whose name matches (none if category
     * is null), submits, and returns the stored ticket parsed as JSON.
     */
    private static JsonObject send(Intent intent, String category) {
        // Tickets already stored by earlier tests. The new ticket is expected at this index.
        int before = backend.getSupportTickets().size();
        try (ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class, intent).setup()) {
            SupportActivity activity = controller.get();
            Spinner categories = activity.findViewById(R.id.support_category_dropdown);
            if (category != null) {
                // Before searching, the code waits until the dropdown holds more than one entry.
                // Without the wait, the loop could run over a list that does not yet hold the
                // server's category.
                AppRun.until(() -> categories.getCount() > 1);
                for (int i = 0; i < categories.getCount(); i++) {
                    // Items are compared with equals against the name. If no entry matches, no
                    // selection is made and the form is sent with whatever the dropdown already
                    // held.
                    if (category.equals(categories.getItemAtPosition(i))) {
                        // The listener is called directly with position i (id also i, no view).
                        // This makes the activity's selection handling run at once, instead of
                        // depending on the spinner dispatching a selection itself.
                        categories.getOnItemSelectedListener().onItemSelected(categories, null, i, i);
                    }
                }
            }
            ((EditText) activity.findViewById(R.id.support_name_input)).setText("Thandi");
            ((EditText) activity.findViewById(R.id.support_email_input)).setText("thandi@example.com");
            ((EditText) activity.findViewById(R.id.support_description_input)).setText("The stream stops");
            activity.findViewById(R.id.request_support_button).performClick();
            // Blocks until the server has stored one more ticket than it had before the click.
            AppRun.until(() -> backend.getSupportTickets().size() > before);
        }
        // The ticket at index before is the first one stored by this call.
        return JsonParser.parseString(backend.getSupportTickets().get(before)).getAsJsonObject();
    }

    @Test
    public void ticketWithServerCategoryReachesTheStandIn() {
        JsonObject ticket = send(new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class), "Billing");

        assertEquals("Thandi", ticket.get("name").getAsString());
        assertEquals("thandi@example.com", ticket.get("email").getAsString());
        // The test checks only the start of the description, so text added after what was typed
        // still passes.
        assertTrue(ticket.get("description").getAsString().startsWith("The stream stops"));
        // This is the id that startBackend gave the category named "Billing".
        assertEquals("cat-7", ticket.get("tenantSupportCategoryId").getAsString());
        assertEquals("Blank", ticket.get("type").getAsString());
    }

    @Test
    public void freshDeskCategorySendsItsKeyAndNoCategoryId() {
        // "Report an issue" is not among the server's categories, so it has to come from the app's
        // own entries.
        JsonObject ticket = send(new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class), "Report an issue");

        assertEquals("IncidentPlatform", ticket.get("type").getAsString());
        // The key must be absent altogether, not merely empty.
        assertFalse(ticket.has("tenantSupportCategoryId"));
    }

    @Test
    public void deviceSecuritySupportHidesCategoriesAndSendsBlank() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupportActivity.class)
                .putExtra("INTENT_CODE_DEVICE_SECURITY_SUPPORT", true);
        // This first activity only checks the dropdown's visibility. It is closed before send()
        // builds a second activity from the same intent.
        try (ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class, intent).setup()) {
            assertEquals(View.GONE, controller.get().findViewById(R.id.support_category_dropdown).getVisibility());
        }

        JsonObject ticket = send(intent, null);

        assertEquals("Blank", ticket.get("type").getAsString());
        // Here the key is present with an empty string, unlike the "Report an issue" case where
        // the key is missing.
        assertEquals("", ticket.get("tenantSupportCategoryId").getAsString());
    }
}
