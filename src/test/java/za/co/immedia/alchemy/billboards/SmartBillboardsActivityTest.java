/*
 * Robolectric tests that drive the billboard flow end to end against a local BackendServer. The
 * splash activity is run first and the intent it starts is replayed into SmartBillboardsActivity.
 * Each test then waits for the fragment it expects, acts on its views, and checks the next started
 * activity, view state, or request bodies the server recorded. One server is shared by the class:
 * it is started once, and before each test it is unblocked and its billboards and received
 * requests are emptied.
 */
package za.co.immedia.alchemy.billboards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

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
import za.co.immedia.alchemy.ui.AppStatusActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.splash.AdvertSplashActivity;
import za.co.immedia.alchemy.ui.splash.SplashActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.smartbillboards.activities.SmartBillboardsActivity;
import za.co.immedia.smartbillboards.activities.SurveyForm;
import za.co.immedia.smartbillboards.fragments.DynamicBillboardFragment;
import za.co.immedia.smartbillboards.fragments.PollBillboardFragment;
import za.co.immedia.smartbillboards.fragments.SurveyBillboardFragment;
import za.co.immedia.smartbillboards.fragments.UrlBillboardFragment;

@RunWith(RobolectricTestRunner.class)
public class SmartBillboardsActivityTest {

    /**
     * Shared by every test; startBackend creates it and stopBackend stops it, so no test may stop
     * or replace it.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // All three test classes bind the same DEFAULT_PORT, so each class must stop its server in
        // AfterClass before another class can start one.
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void resetBackend() {
        AppRun.device();
        // Without this reset, the blocked flag set by blockedAppGoesToAppStatusInsteadOfHome would
        // send every later test to the status screen instead of home.
        backend.setAppBlocked(false);
        // Billboards and received requests accumulate on the shared server, so both are emptied;
        // the get(0) lookups in the poll and survey tests rely on each test seeing only its own
        // requests.
        backend.clearBillboards();
        backend.clearReceived();
        // Needed so that the splash's next started activity is the billboards screen, which
        // billboardsFromSplash asserts.
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUserHasSeenOnboarding(true);
    }

    /**
     * Builds one billboard as JSON by concatenation. callToAction and formOptions are inserted
     * raw, so callers pass JSON literals: billboard("b1", "4", "null") yields
     * {"id":"b1","callToAction":4,...,"formOptions":null}. apiUrl points at this server's
     * responses route for the id, which is where the poll and survey tests later read the posted
     * answers. Tests adjust the result with String.replace, for example to fill the empty meta url
     * or redirect the base URL.
     */
    private static String billboard(String id, String callToAction, String formOptions) {
        return "{\"id\":\"" + id + "\",\"callToAction\":" + callToAction
                + ",\"primaryColorHex\":\"#112233\",\"secondaryColorHex\":\"#445566\",\"tertiaryColorHex\":\"#FFFFFF\""
                + ",\"apiUrl\":\"" + backend.getBaseUrl() + "/api/icorafm/smartbillboards/" + id + "/responses\""
                + ",\"smartInventoryMeta\":[{\"metaType\":0,\"url\":\"\"}],\"formOptions\":" + formOptions + "}";
    }

    /** The billboards screen the splash starts, with the featured billboards it was given. */
    private static Intent billboardsFromSplash() {
        // The splash controller is closed by try-with-resources once its started intent has been
        // captured; only the intent, with whatever extras the splash put on it, outlives it.
        try (ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup()) {
            Intent billboards = AppRun.nextStartedActivity();
            assertEquals(SmartBillboardsActivity.class.getName(), billboards.getComponent().getClassName());
            return billboards;
        }
    }

    /**
     * Polls the fragment manager until a resumed fragment of the requested type exists; when
     * several match, the last one in getFragments order is kept. The one-element array lets the
     * lambda store its find, because a captured local must be effectively final.
     */
    private static <T extends Fragment> T shown(ActivityController<SmartBillboardsActivity> screen, Class<T> type) {
        Object[] found = new Object[1];
        AppRun.until(() -> {
            for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isResumed()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    @Test
    public void splashShowsStoredBillboardThenGoesHome() {
        backend.addBillboard(billboard("b1", "4", "null"));

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            // Waiting for the fragment first makes the close click land on a screen that has
            // finished showing its billboard.
            shown(screen, UrlBillboardFragment.class);
            screen.get().findViewById(R.id.closeBillboardButton).performClick();

            Intent home = AppRun.nextStartedActivity();
            assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
            // FLAG_ACTIVITY_CLEAR_TASK makes home replace the task, so going back cannot return to
            // the billboards.
            assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    @Test
    public void blockedAppGoesToAppStatusInsteadOfHome() {
        backend.addBillboard(billboard("b1", "4", "null"));
        backend.setAppBlocked(true);

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            // Unlike the previous test, no fragment is awaited before the click; the blocked state
            // alone decides which screen comes next.
            screen.get().findViewById(R.id.closeBillboardButton).performClick();

            assertEquals(AppStatusActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pollVoteShowsTheTallies() {
        // One question with two options; the test treats the left option as "Yes" and the right as
        // "No".
        String poll = "[{\"id\":\"q1\",\"text\":\"Best?\",\"metaData\":{\"options\":[\"Yes\",\"No\"]}}]";
        backend.addBillboard(billboard("p1", "5", poll));

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            PollBillboardFragment fragment = shown(screen, PollBillboardFragment.class);
            TextView yes = fragment.requireView().findViewById(R.id.left_option);
            TextView no = fragment.requireView().findViewById(R.id.right_option);
            yes.performClick();

            // With one vote of one, "Yes" reaches 100% and "No" stays at 0%. Waiting on the text
            // covers the network round trip before the tallies are drawn.
            AppRun.until(() -> "100%".contentEquals(yes.getText()));
            assertEquals("0%", no.getText().toString());
            List<BackendServer.Received> votes = backend.getReceived("smartbillboards/p1/responses");
            // The posted body carries the answer as a key/value pair keyed by the question id.
            assertTrue(votes.get(0).body.contains("{\"key\":\"q1\",\"value\":\"Yes\"}"));
        }
    }

    @Test
    public void aVoteThatCannotBeSentCanBeCastAgain() {
        String poll = "[{\"id\":\"q1\",\"text\":\"Best?\",\"metaData\":{\"options\":[\"Yes\",\"No\"]}}]";
        // Votes go where nothing listens.
        backend.addBillboard(billboard("p2", "5", poll).replace(backend.getBaseUrl(), "http://localhost:1"));

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            View view = shown(screen, PollBillboardFragment.class).requireView();
            View spinner = view.findViewById(R.id.poll_results_loading_indicator);
            view.findViewById(R.id.left_option).performClick();
            // The spinner hides once the failed send has come back; only then is the option
            // clicked again.
            AppRun.until(() -> spinner.getVisibility() == View.GONE);

            view.findViewById(R.id.left_option).performClick();
            // Checked at once, without waiting: the second click must start a new send, showing
            // that a failed vote does not leave the poll locked.
            assertEquals(View.VISIBLE, spinner.getVisibility());
        }
    }

    @Test
    public void surveyAnswersAreSentAndTheFormThanksTheUser() {
        // Set to answer in chat, but with no chat channels among its meta: the form still thanks the user.
        backend.addBillboard(billboard("s1", "6", "[{\"id\":\"q1\",\"text\":\"Your name?\",\"isRequired\":true}]")
                .replace("\"formOptions\"", "\"outputToChat\":true,\"formOptions\""));
        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            // The survey fragment's action button starts SurveyForm; its intent is replayed into a
            // new controller.
            shown(screen, SurveyBillboardFragment.class).requireView().findViewById(R.id.action_button).performClick();
            try (ActivityController<SurveyForm> survey = Robolectric.buildActivity(SurveyForm.class, AppRun.nextStartedActivity()).setup()) {
                RecyclerView questions = survey.get().findViewById(R.id.form_recycler);
                // A RecyclerView has no child rows until measured and laid out; a 480 by 800
                // layout creates the first question's row, whose second child is the text field
                // filled next.
                questions.measure(0, 0);
                questions.layout(0, 0, 480, 800);
                ((EditText) ((ViewGroup) questions.getChildAt(0)).getChildAt(1)).setText("Thandi");
                survey.get().findViewById(R.id.confirm_button).performClick();

                // The AppHelper flag becomes TRUE once the form has posted successfully; the
                // request body is checked only after that.
                AppRun.until(() -> Boolean.TRUE.equals(AppHelper.getInstance().getSurveySuccessPosted()));
                assertTrue(backend.getReceived("smartbillboards/s1/responses").get(0).body.contains("{\"key\":\"q1\",\"value\":\"Thandi\"}"));
                // Advances the main looper clock five seconds, running delayed posts such as
                // showing the confetti; a further five seconds later the form is expected to be
                // finishing.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertEquals(View.VISIBLE, survey.get().findViewById(R.id.confetti_burst).getVisibility());
                TextView thanks = survey.get().findViewById(R.id.tex_view);
                // The thank-you text colour must differ from its background colour, or the message
                // would not be visible.
                assertNotEquals(((ColorDrawable) thanks.getBackground()).getColor(), thanks.getCurrentTextColor());
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                assertTrue(survey.get().isFinishing());
            }
        }
    }

    /** Signed in, a chat billboard's button opens the competition entry; rebuilt with the screen, the entry closes. */
    @Test
    public void chatCompetitionEntryClosesWhenTheScreenIsRebuilt() {
        // tokens[0] is the value sent as the Bearer token in the chat tests, and both tokens go
        // into the signed-in user with an expiry of 3600.
        String[] tokens = backend.issueTokens("+27820000601");
        new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        backend.addBillboard(billboard("c1", "2", "null"));

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            shown(screen, DynamicBillboardFragment.class).requireView().findViewById(R.id.action_button).performClick();
            // The dialog is found by its "dialog" tag once the action button has opened it.
            AppRun.until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
            // Recreate destroys and rebuilds the activity; the test passes only if the rebuilt
            // fragment manager no longer holds the dialog.
            screen.recreate();
            AppRun.until(() -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog") == null);
        }
    }

    @Test
    public void emailBillboardWhoseImageFailsShowsTheFallbackPicture() {
        // Sets the empty meta url to /missing.png on this server, a request the test expects to
        // fail so the fallback picture is used.
        backend.addBillboard(billboard("e1", "3", "null").replace("\"url\":\"\"", "\"url\":\"" + backend.getBaseUrl() + "/missing.png\""));

        try (ActivityController<SmartBillboardsActivity> screen =
                     Robolectric.buildActivity(SmartBillboardsActivity.class, billboardsFromSplash()).setup()) {
            View billboard = shown(screen, DynamicBillboardFragment.class).requireView().findViewById(R.id.billboard);
            ImageView picture = billboard.findViewById(R.id.billboard_image_view);
            // Passing needs both things: the request reached the server, and the image view then
            // has a drawable, the fallback after the failed load.
            AppRun.until(() -> !backend.getReceived("/missing.png").isEmpty() && picture.getDrawable() != null);
        }
    }

    @Test
    public void comingBackToTheAppStartsTheAdvertSplash() {
        try (ActivityController<AppStatusActivity> screen = Robolectric.buildActivity(AppStatusActivity.class).setup()) {
            // Stopping and then starting the activity acts as leaving the app and coming back to
            // it.
            screen.stop();
            screen.start();

            assertEquals(AdvertSplashActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());
        }
    }
}
