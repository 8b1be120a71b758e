/*
 * Opens the video player activity with a news id and a widget id, and checks that its web view
 * loads the render-widget page for them. The URL is the NEWS_APP_BASE_URL string followed by
 * "/render-widget/", the news id and the widget id; ids 1001 and w8 give base +
 * "/render-widget/1001/w8". No backend is started, since only the requested URL is checked.
 */
package za.co.immedia.alchemy.cosmos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.ui.OovvuuPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class OovvuuPlayerActivityTest {

    @Test
    public void loadsTheWidgetPageOfTheArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OovvuuPlayerActivity.class)
                .putExtra("news_id", "1001").putExtra("widget_id", "w8");
        try (ActivityController<OovvuuPlayerActivity> c = Robolectric.buildActivity(OovvuuPlayerActivity.class, intent).setup()) {
            WebView page = c.get().findViewById(R.id.wvRender);
            assertEquals(c.get().getString(R.string.NEWS_APP_BASE_URL) + "/render-widget/1001/w8",
                    shadowOf(page).getLastLoadedUrl());
        }
    }
}
