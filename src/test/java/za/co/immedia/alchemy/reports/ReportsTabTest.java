/*
 * Drives a lab tenant's home screen against a local BackendServer that holds two lab reports. The
 * reports tab must list both, a search must narrow them to one, that patient's row must open their
 * request history, and a request must open the report detail. The class hooks start and seed the
 * backend once before the test and stop it after. The test signs a user in through SettingsHelper
 * with backend tokens and a lab token fetched over HTTP. It then sets two static TenantConfig
 * fields by reflection and puts them back in finally.
 */
package za.co.immedia.alchemy.reports;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;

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
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.reports.PatientReportHistoryActivity;
import za.co.immedia.alchemy.ui.reports.ReportDetailActivity;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ReportsTabTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // The two reports differ in name, lab number and lastUpdated (2 and 1), so the tab starts
        // with two rows; the later search text matches only the second entry, which takes the list
        // from 2 rows to 1.
        backend.addLabReport(Map.of("id", "p1", "name", "Thandi Mokoena", "labNumber", "L100", "lastUpdated", 2));
        backend.addLabReport(Map.of("id", "p2", "name", "Pieter Botha", "labNumber", "L200", "lastUpdated", 1));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aLabTenantsHomeListsTheReportsSearchFiltersThemAndAPatientsRequestOpensItsReport() throws Exception {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        // The first two returned strings go into the ApplicationUser in that order, so the home
        // screen starts already signed in.
        String[] tokens = backend.issueTokens("+27820000501");
        SettingsHelper settings = new SettingsHelper(context, GsonFactory.getInstance());
        settings.setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // The lab token comes from a real HTTP POST to the backend (see labToken), so this line
        // depends on startBackend having run.
        settings.setGlobalLabsAuthToken(labToken());
        // The current channel id is saved before it is cleared so the finally block can put it
        // back.
        String channel = TenantConfig.getBoxcastChannelId();
        // Both fields are static, so these values stay in place for anything else in the same JVM
        // until finally restores them.
        tenant("isGlobalLabsTenant", true);
        tenant("boxcastChannelId", null);

        // setup() takes the activity through create, start and resume, and try-with-resources
        // closes the controller when the block ends.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((BottomNavigationView) home.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_reports);
            // The reports list only exists once the selected tab's content is attached, so the
            // test waits for it before looking it up.
            AppRun.until(() -> home.get().findViewById(R.id.id_reports_list_view) != null);
            RecyclerView list = home.get().findViewById(R.id.id_reports_list_view);
            // The adapter holding exactly 2 items shows the backend answered with both seeded
            // reports.
            AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

            EditText search = home.get().findViewById(R.id.etSearch);
            search.setText("botha");
            // The query is submitted through the editor's IME search action, not only by the text
            // change.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // Both must hold: the activity records the query, and the adapter shrinks from 2 rows
            // to 1.
            AppRun.until(() -> "botha".equals(home.get().getSearchQuery()) && list.getAdapter().getItemCount() == 1);

            // The patient's row opens the history of their requests, and a request opens its report.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_recent_report_card_view).performClick();
            // The click only records the start; the history activity is then built by hand from
            // that same Intent, so it receives whatever extras the click put there.
            Intent history = AppRun.nextStartedActivity();
            assertEquals(PatientReportHistoryActivity.class.getName(), history.getComponent().getClassName());
            try (ActivityController<PatientReportHistoryActivity> requests = Robolectric.buildActivity(PatientReportHistoryActivity.class, history).setup()) {
                RecyclerView rows = requests.get().findViewById(R.id.report_history_recycler_view);
                AppRun.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
                // The list gets no layout pass of its own here, so measure and layout give it a
                // 1000 by 1000 area; without them the view holder lookup for position 0 finds
                // nothing.
                rows.measure(0, 0);
                rows.layout(0, 0, 1000, 1000);
                rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.report_history_item).performClick();
                assertEquals(ReportDetailActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // Runs even when an assertion fails, resetting the lab flag to false and restoring the
            // saved channel id.
            tenant("isGlobalLabsTenant", false);
            tenant("boxcastChannelId", channel);
        }
    }

    /**
     * A lab tenant without BoxCast (the bottom bar holds five tabs at most). The tenant resources say
     * otherwise and TenantConfig's setters are private, so the test sets its fields.
     */
    private static void tenant(String name, Object value) throws ReflectiveOperationException {
        // getDeclaredField finds private fields, setAccessible lifts the access check, and null
        // works as the target because the fields are static.
        java.lang.reflect.Field field = TenantConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static String labToken() throws IOException {
        // Posts form-encoded password-grant credentials to the backend's token path and returns
        // access_token from the JSON reply.
        HttpURLConnection post = (HttpURLConnection) new URL(backend.getBaseUrl() + "/globallabs/token").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("grant_type=password&username=lab1&password=secret".getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails here, before the reply is parsed.
        assertEquals(200, post.getResponseCode());
        return JsonParser.parseReader(new java.io.InputStreamReader(post.getInputStream())).getAsJsonObject().get("access_token").getAsString();
    }
}
