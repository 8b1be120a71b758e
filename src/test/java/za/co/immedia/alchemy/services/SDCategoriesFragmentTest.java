/*
 * Exercises the service directory screen against a local BackendServer. One class hook seeds two
 * categories and two businesses over HTTP. Each test builds ServiceDirectoryActivity, waits for a
 * list to fill, searches and taps rows, moving the ViewPager2 from categories to listings (page 1)
 * and then to a business detail (page 2). The helper laidOut waits for an item count and then lays
 * the RecyclerView out, and every view holder lookup depends on it. The first test recreates the
 * activity before using it; the second follows a business to its detail page and its call button
 * to a dial Intent.
 */
package za.co.immedia.alchemy.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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
import za.co.immedia.alchemy.ui.services.ServiceDirectoryActivity;

@RunWith(RobolectricTestRunner.class)
public class SDCategoriesFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        for (String name : new String[]{"Plumbers", "Radio repairs"}) {
            // The loop creates exactly two categories, which is the count laidOut later waits for
            // on the category grid.
            post("/api/icorafm/services/categories", "{\"name\":\"" + name + "\"}");
        }
        // The first business has an address, description and phone number but no website or
        // location; the second has a website and coordinates. Both carry categoryId c1, and
        // opening the first category shows both.
        post("/api/icorafm/services/businesses", "{\"categoryId\":\"c1\",\"name\":\"Pipe Pros\",\"address\":\"1 Main Road\","
                + "\"description\":\"Leaks fixed fast\",\"phoneNumber\":\"0211234567\"}");
        post("/api/icorafm/services/businesses", "{\"categoryId\":\"c1\",\"name\":\"Tap Town\",\"businessUrl\":\"https://tap.example\","
                + "\"businessLocation\":{\"latitude\":\"-33.9\",\"longitude\":\"18.4\"}}");
    }

    /**
     * Posts raw JSON with no headers and fails the class setup on any status other than 200.
     */
    private static void post(String path, String json) throws IOException {
        HttpURLConnection post = (HttpURLConnection) new URL(backend.getBaseUrl() + path).openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Waits until the adapter reports exactly count items, then lays the list out at 480 by 800 so
     * view holders exist for visible rows; it returns the same list so calls can chain.
     */
    private static RecyclerView laidOut(RecyclerView list, int count) {
        AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void searchFiltersTheCategoriesAndATapOpensItsListings() {
        AppRun.device();
        try (ActivityController<ServiceDirectoryActivity> host = Robolectric.buildActivity(ServiceDirectoryActivity.class).setup()) {
            // Rebuilt, as on rotation: the pages shown are the restored ones.
            host.recreate();
            AppRun.until(() -> host.get().findViewById(R.id.rv_service_dir_categories) != null);
            RecyclerView grid = host.get().findViewById(R.id.rv_service_dir_categories);
            laidOut(grid, 2);

            ((EditText) host.get().findViewById(R.id.et_service_dir_categories_search)).setText("radio");
            laidOut(grid, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlyt_service_dir_category_root).performClick();

            // Page 1 shows the tapped category's listings, and the activity title becomes that
            // category's name.
            assertEquals(1, ((ViewPager2) host.get().findViewById(R.id.vp_service_directory)).getCurrentItem());
            assertEquals("Radio repairs", host.get().getTitle().toString());
        }
    }

    @Test
    public void aListedBusinessOpensItsDetailAndItsCallButtonTheDialer() {
        AppRun.device();
        try (ActivityController<ServiceDirectoryActivity> host = Robolectric.buildActivity(ServiceDirectoryActivity.class).setup()) {
            AppRun.until(() -> host.get().findViewById(R.id.rv_service_dir_categories) != null);
            // Opens the first category in the grid; the two listings waited for next are the two
            // businesses seeded under c1.
            laidOut(host.get().findViewById(R.id.rv_service_dir_categories), 2)
                    .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlyt_service_dir_category_root).performClick();
            RecyclerView listings = laidOut(host.get().findViewById(R.id.rv_service_dir_listings), 2);
            // The row that showed a business with no website or location, searched to one with both, offers both.
            EditText search = host.get().findViewById(R.id.et_service_dir_listings_search);
            search.setText("tap");
            // The search leaves only the second business, so position 0 now shows it; the website
            // icon must be fully opaque (alpha 1, zero tolerance) and the location icon visible.
            View row = laidOut(listings, 1).findViewHolderForAdapterPosition(0).itemView;
            assertEquals(1f, row.findViewById(R.id.iv_service_dir_business_action_website).getAlpha(), 0f);
            assertEquals(View.VISIBLE, row.findViewById(R.id.iv_service_dir_business_action_location).getVisibility());
            // Clearing the search brings back both rows, and clicking position 0 opens the first
            // business, whose description and phone are checked below.
            search.setText("");
            laidOut(listings, 2).findViewHolderForAdapterPosition(0).itemView.performClick();

            // Page 2 is the business detail.
            assertEquals(2, ((ViewPager2) host.get().findViewById(R.id.vp_service_directory)).getCurrentItem());
            TextView description = host.get().findViewById(R.id.tv_service_dir_business_description);
            assertEquals("Leaks fixed fast", description.getText().toString());
            ((View) description.getParent()).findViewById(R.id.iv_service_dir_business_action_call).performClick();
            Intent dial = AppRun.nextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The dial Intent must carry the seeded phone number as a tel: URI; ACTION_DIAL opens
            // the dialer without placing a call.
            assertEquals("tel:0211234567", dial.getDataString());
        }
    }
}
