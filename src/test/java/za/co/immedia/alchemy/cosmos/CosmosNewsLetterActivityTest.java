/*
 * Checks both newsletter screens against the local backend, reading the subscriptions back from
 * the server rather than from the UI. After registration, the category screen takes the account's
 * token and phone details from its intent. It saves the ticked newsletters and finishes with a
 * result that carries the phone number. For a signed-in reader, the menu screen starts from the
 * server's current list, shown as ticked rows, and sends the edited list on update.
 */
package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsCategoryActivity;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsLetterActivity;
import za.co.immedia.alchemy.cosmos.viewmodel.CosmosViewModel;
import za.co.immedia.helperkit.model.CosmosUser;

@RunWith(RobolectricTestRunner.class)
public class CosmosNewsLetterActivityTest {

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
    public void device() {
        AppRun.device();
    }

    /**
     * Each row's checkbox; clicking it toggles that newsletter's selection.
     */
    private static CheckBox letter(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cbNewsCategory);
    }

    /**
     * Reads the account's newsletter ids from the server through a fresh view model, independent
     * of any screen.
     */
    private static java.util.List<Integer> subscriptions(String token) {
        CosmosViewModel model = new CosmosViewModel();
        return CosmosAccountTest.call(model.getNewsLetterProfileResponse(), () -> model.getNewsLettersProfile(token)).getNewsletters();
    }

    @Test
    public void newUserPicksNewslettersAfterRegistering() {
        String token = CosmosAccountTest.register("new@example.com", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CosmosNewsCategoryActivity.class)
                .putExtra("cosmosUser", new CosmosUser(null, null, token)).putExtra("countryCode", "27")
                .putExtra("cellPhoneNumber", "821234567");
        try (ActivityController<CosmosNewsCategoryActivity> c = Robolectric.buildActivity(CosmosNewsCategoryActivity.class, intent).setup()) {
            // Three newsletters are offered; rows 0, 1 and 2 stand for ids 3, 7 and 9.
            RecyclerView list = NewsScreens.rows(c.get().findViewById(R.id.feedRecyclerView), 3);
            letter(list, 0).performClick();
            letter(list, 2).performClick();
            c.get().findViewById(R.id.btRegister).performClick();

            // Waits for the screen to finish before reading its result code and result intent.
            AppRun.until(() -> c.get().isFinishing());
            assertEquals(5, org.robolectric.Shadows.shadowOf(c.get()).getResultCode());
            // The phone number from the start intent is handed back in the result.
            assertEquals("821234567", org.robolectric.Shadows.shadowOf(c.get()).getResultIntent().getStringExtra("cellPhoneNumber"));
        }
        // Ticking rows 0 and 2 saved ids 3 and 9 on the server.
        assertEquals(Arrays.asList(3, 9), subscriptions(token));
    }

    @Test
    public void signedInUserChangesNewslettersFromTheMenu() {
        String token = CosmosAccountTest.register("reader@example.com", "secret1");
        NewsScreens.signedIn(token);
        CosmosViewModel model = new CosmosViewModel();
        // Seeds the server with newsletter 7 alone, so the menu screen must open with that row
        // ticked.
        CosmosAccountTest.call(model.getUpdateNewsProfileResponse(),
                () -> model.updateProfile(new za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest(Arrays.asList(7)), token));

        try (ActivityController<CosmosNewsLetterActivity> c = Robolectric.buildActivity(CosmosNewsLetterActivity.class).setup()) {
            RecyclerView list = NewsScreens.rows(c.get().findViewById(R.id.feedRecyclerView), 3);
            // Row 1 is ticked because it stands for id 7.
            assertTrue(letter(list, 1).isChecked());
            letter(list, 1).performClick();
            letter(list, 0).performClick();
            // Unticking 7 and ticking 3 leaves [3] to send.
            c.get().findViewById(R.id.btUpdate).performClick();

            // Success shows only as the toast, and the activity's result code stays
            // RESULT_CANCELED.
            AppRun.until(() -> c.get().getString(R.string.news_letter_updated).equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(c.get()).getResultCode());
        }
        assertEquals(Arrays.asList(3), subscriptions(token));
    }
}
