/*
 * Robolectric tests of the notices screen against a local BackendServer that is started once for
 * the class. The helper signIn stores an ApplicationUser built from tokens the server issues. The
 * helper post sends a notice straight to the tenantEvents API as JSON. Each test then builds
 * NoticesActivity and reads its RecyclerView through messages and messageAt, which lay the list
 * out by hand. Before every test, AppRun.device resets the device and the server's request log is
 * cleared, so the compose test's closing count of POSTs sees only its own requests.
 */
package za.co.immedia.alchemy.notices;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.notices.ui.NoticesActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class NoticesActivityTest {

    /**
     * Shared by every test in the class: created before the first test and stopped after the last.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // If the server cannot start, the IOException fails this @BeforeClass method, so none of
        // the class's tests run.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        AppRun.device();
        // The list test posts two notices itself; without this clear, those POSTs could stay in
        // the log and break the compose test's count of exactly one.
        backend.clearReceived();
    }

    /**
     * Asks the server for tokens for the number and saves a user built from the first two with a
     * 3600 lifetime, so the activity finds a signed-in user. It returns the first token, which
     * post sends as its Bearer token.
     */
    private static String signIn(String phoneNumber, boolean trusted) {
        String[] tokens = backend.issueTokens(phoneNumber);
        ApplicationUser user = new ApplicationUser(tokens[0], tokens[1], 3600);
        // The compose test passes true here; the list test passes false and creates its notices
        // through post instead of the screen.
        user.trusted = trusted;
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(user);
        return tokens[0];
    }

    /** Posts a notice the way an admin's app does. */
    private static void post(String token, String message, String priority, Date start) throws IOException {
        // The pattern has no zone suffix, so the UTC zone set next decides the wall-clock value
        // the server reads.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        body.addProperty("TenantEventType", "Message");
        body.addProperty("TenantEventTTL", "OneDay");
        body.addProperty("TenantEventPriority", priority);
        body.addProperty("ScheduledStart", utc.format(start));
        // The path is /api/, then the app's tenant_id string resource, then /tenantEvents on the
        // local server.
        HttpURLConnection http = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/"
                + RuntimeEnvironment.getApplication().getString(R.string.tenant_id) + "/tenantEvents").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Authorization", "Bearer " + token);
        http.setRequestProperty("Content-Type", "application/json");
        // Closing the body stream before getResponseCode ends the request body; getResponseCode
        // then waits for the reply.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200 fails the calling test here, before any activity is built.
        assertEquals(200, http.getResponseCode());
    }

    private static RecyclerView list(NoticesActivity activity) {
        return activity.findViewById(R.id.rvNotices);
    }

    private static String messageAt(RecyclerView list, int position) {
        // A forced measure and a layout into a 1000 by 3000 area bind the rows that fit, so a
        // holder exists for them. A position outside that area has no holder, and the dereference
        // throws NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvMessage)).getText().toString();
    }

    @Test
    public void listShowsTheStandInNoticesHighPriorityFirst() throws IOException {
        String token = signIn("+27820000401", false);
        post(token, "Studio closed on Friday", "Standard", new Date());
        post(token, "Storm warning", "High", new Date());
        try (ActivityController<NoticesActivity> controller = Robolectric.buildActivity(NoticesActivity.class).setup()) {
            RecyclerView list = list(controller.get());
            // The wait ends once the Standard notice, posted first, is listed. The assert then
            // expects the High notice, posted second, at position 0, so posting order alone would
            // not pass.
            AppRun.until(() -> messages(list).contains("Studio closed on Friday"));

            assertEquals("Storm warning", messageAt(list, 0));
        }
    }

    @Test
    public void adminComposeCreatesANotice() {
        signIn("+27820000402", true);
        try (ActivityController<NoticesActivity> controller = Robolectric.buildActivity(NoticesActivity.class).setup()) {
            NoticesActivity activity = controller.get();
            // The menu handler is called directly with a fake item carrying the compose id, so no
            // menu has to be inflated or shown.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_compose));
            // Showing the dialog goes through a fragment transaction, so the lookup by tag is
            // polled rather than done at once.
            AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG") != null);
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG");
            ((EditText) dialog.getDialog().findViewById(R.id.etNotice)).setText("Live from the stadium at 3");
            dialog.getDialog().findViewById(R.id.send_button).performClick();

            RecyclerView list = list(activity);
            // Sending must both create the notice on the server and show it in the list; messages
            // is polled until the text appears.
            AppRun.until(() -> messages(list).contains("Live from the stadium at 3"));

            // Rebuilt by the system (a rotation) while composing, the screen comes back without the dialog.
            activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_compose));
            // A second compose dialog is opened but never sent, so a recreate that reposted the
            // first notice would show up in the count at the end.
            AppRun.until(() -> activity.getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG") != null);
            controller.recreate();
            // After recreate, controller.get() returns the new activity, and its fragment manager
            // is the one checked for the absence of the dialog.
            AppRun.until(() -> controller.get().getSupportFragmentManager().findFragmentByTag("NOTICE_DIALOG") == null);
        }
        // Only the single send from the first dialog may reach the server; a repost on recreate or
        // a second send would make the count 2.
        assertEquals(1, backend.getReceived("tenantEvents").stream().filter(r -> r.method.equals("POST")
                && r.path.endsWith("/tenantEvents")).count());
    }

    private static java.util.List<String> messages(RecyclerView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The null check returns an empty list while the adapter is unset, so AppRun.until can
        // poll this from the moment the activity is built.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            out.add(messageAt(list, i));
        }
        return out;
    }
}
