/*
 * Robolectric tests for HomeActivity against a BackendServer started once for the class. The first
 * test checks that the bottom navigation lies within the window once it has been laid out. The
 * second signs a user in with tokens issued by the server, enables real service binding, and waits
 * until the chat routes see that user online. It then posts a tenant event over HTTP and waits
 * until some TextView in Home's window shows the message exactly. The system property and the user
 * account are reset in a finally block.
 */
package za.co.immedia.alchemy.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import standin.ChatRoutes;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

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
    public void theTabsAreOnScreenAtStart() {
        AppRun.device();
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            View tabs = home.get().findViewById(R.id.bottom_navigation);
            // The height stays 0 until layout has run, so the position is read only once it is
            // positive.
            AppRun.until(() -> tabs.getHeight() > 0);
            int[] at = new int[2];
            tabs.getLocationInWindow(at);
            // at[1] is the bar's top in the window. Top plus height not exceeding the decor view's
            // height means the bar's bottom edge is on screen.
            assertTrue(at[1] + tabs.getHeight() <= home.get().getWindow().getDecorView().getHeight());
        }
    }

    /** A notice another member posts reaches a signed-in user on Home over the socket Home binds. */
    @Test
    public void aLiveNoticeShowsOnHome() throws IOException {
        // tokens[0] is the access token and tokens[1] is the refresh token. Issuing them also
        // creates the user for that number on the server.
        String[] tokens = backend.issueTokens("+27820000901");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance())
                .setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // The server's own id for the user, which is what ChatRoutes uses to report whether this
        // user is connected.
        String userId = JsonParser.parseString(backend.getUser("+27820000901")).getAsJsonObject().get("id").getAsString();
        // Binding starts the services themselves, as Android does; no browser offers Custom Tabs.
        System.setProperty("robolectric.bindRealServices", "true");
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // The notice is posted only once Home's socket connection shows this user as online. A
            // notice sent earlier could arrive before Home is listening.
            AppRun.until(() -> ChatRoutes.of(backend).isOnline(userId));
            // Posted as the same user, with its access token as the Bearer header.
            HttpURLConnection post = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/icorafm/tenantEvents").openConnection();
            post.setRequestMethod("POST");
            post.setRequestProperty("Authorization", "Bearer " + tokens[0]);
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                // ScheduledStart is the current UTC time, written without a zone. With
                // TenantEventTTL set to OneHour, the notice's window spans the moment the test
                // runs.
                String start = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").format(LocalDateTime.now(ZoneOffset.UTC));
                out.write(("{\"Message\":\"Road closed on Main Street\",\"ScheduledStart\":\"" + start
                        + "\",\"TenantEventTTL\":\"OneHour\",\"TenantEventType\":\"Message\",\"TenantEventPriority\":\"High\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response code sends the request and waits for the server's answer.
            assertEquals(200, post.getResponseCode());

            // Searches the whole window rather than one view id, because the message only has to
            // appear somewhere on Home.
            AppRun.until(() -> text(home.get().getWindow().getDecorView(), "Road closed on Main Street"));
        } finally {
            // Cleared in finally so real service binding does not stay on for later tests in the
            // same JVM.
            System.clearProperty("robolectric.bindRealServices");
            // No account left for another test's Home.
            AppHelper.getInstance().setUserAccount(null);
        }
    }

    /**
     * A depth-first search of the view tree. It returns true only when a TextView's whole text
     * equals the given text, not when it merely contains it.
     */
    private static boolean text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (text(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
