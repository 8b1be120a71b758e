package za.co.immedia.alchemy.services;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import za.co.immedia.alchemy.ui.AppStatusActivity;
import za.co.immedia.alchemy.ui.services.SDCategoriesFragment;

@RunWith(RobolectricTestRunner.class)
public class SDCategoriesFragmentTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
        for (String name : new String[]{"Plumbers", "Radio repairs"}) {
            HttpURLConnection post = (HttpURLConnection) new URL(backend.getBaseUrl() + "/api/icorafm/services/categories").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            try (OutputStream out = post.getOutputStream()) {
                out.write(("{\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(200, post.getResponseCode());
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void searchFiltersTheCategoriesAndATapOpensItsListings() {
        AppRun.device();
        String[] picked = new String[2];
        try (ActivityController<AppStatusActivity> host = Robolectric.buildActivity(AppStatusActivity.class).setup()) {
            host.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SDCategoriesFragment.Companion.newInstance((id, name) -> {
                        picked[0] = id;
                        picked[1] = name;
                    })).commitNow();
            RecyclerView grid = host.get().findViewById(R.id.rv_service_dir_categories);
            AppRun.until(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);

            ((EditText) host.get().findViewById(R.id.et_service_dir_categories_search)).setText("radio");
            AppRun.until(() -> grid.getAdapter().getItemCount() == 1);
            grid.measure(0, 0);
            grid.layout(0, 0, 480, 800);
            grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlyt_service_dir_category_root).performClick();

            assertEquals("c2", picked[0]);
            assertEquals("Radio repairs", picked[1]);
        }
    }
}
