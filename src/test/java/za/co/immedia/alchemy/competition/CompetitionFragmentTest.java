/*
 * Seeds the backend with twelve competitions over plain HTTP once for the class. The test then
 * opens competitions from Home's navigation drawer and checks paging. The first page shows ten
 * items and a blank end row, and scrolling to that row fetches the remaining two. Exactly two GET
 * requests must reach the competitions route.
 */
package za.co.immedia.alchemy.competition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CompetitionFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        // Twelve is more than one page of ten, so a second page of two exists; each POST must be
        // answered with 200.
        for (int i = 1; i <= 12; i++) {
            HttpURLConnection post = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/icorafm/competitions").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write(("{\"title\":\"Win " + i + "\",\"url\":\"https://example.org/" + i + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, post.getResponseCode());
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** From Home's drawer: the competitions cover the feed (their own background), ten to a page. */
    @Test
    public void listsTheFirstPageThenTheNextOnScroll() {
        AppRun.device();
        try (ActivityController<HomeActivity> host = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((NavigationView) host.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_competitions, 0);
            // The fragment is put in place after the menu action, so the test waits until its
            // recycler appears.
            AppRun.until(() -> host.get().findViewById(R.id.competition_recycler) != null);
            // The fragment's root view in frame_container must carry a background of its own.
            assertNotNull(host.get().getSupportFragmentManager().findFragmentById(R.id.frame_container).requireView().getBackground());
            RecyclerView list = host.get().findViewById(R.id.competition_recycler);

            // ten competitions and the blank row that ends the list
            AppRun.until(() -> list.getAdapter().getItemCount() == 11);
            list.measure(0, 0);
            // Layout gives the list bounds so row 0 gets a view holder.
            list.layout(0, 0, 480, 800);
            TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_competition_title);
            assertEquals("Win 1", first.getText().toString());

            // Position 10 is the blank end row; reaching it loads the next page, giving 10 + 2 + 1
            // = 13 rows.
            list.scrollToPosition(10);
            AppRun.until(() -> list.getAdapter().getItemCount() == 13);
            // One GET per page; any repeated fetch would make the count larger than two.
            assertEquals(2, backend.getReceived("competitions").stream().filter(r -> r.method.equals("GET")).count());
        }
    }
}
