package za.co.immedia.alchemy.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class WebViewTabTest {

    @Test
    public void aTenantsWebTabsShowTheirPagesAndAskASignedOutUserToSignInWhereTheTenantSaysSo() throws Exception {
        AppRun.device();
        // Signed out: no account left from another test's Home.
        AppHelper.getInstance().setUserAccount(null);
        String[] urls = TenantConfig.getWebviewUrls();
        // The bottom navigation holds five tabs: with the five shipped ones, the two pages leave messages and live out.
        tenant("webviewUrls", new String[] {"http://127.0.0.1:8765/web/one", "http://127.0.0.1:8765/web/two", "", ""});

        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            BottomNavigationView tabs = home.get().findViewById(R.id.bottom_navigation);
            assertEquals(5, tabs.getMenu().size());
            tabs.setSelectedItemId(R.id.navigation_webview_one);
            // Task by task until the pager has made the tab: its progress bar animates until the page has loaded.
            for (int i = 0; i < 1000 && tab(home.get(), "/web/one") == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            WebView page = tab(home.get(), "/web/one").findViewById(R.id.webview);
            assertEquals("http://127.0.0.1:8765/web/one", shadowOf(page).getLastLoadedUrl());
            shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);

            // Page two needs a signed-in user (require_login_webview2): its sign-in button opens the login screen.
            tabs.setSelectedItemId(R.id.navigation_webview_two);
            AppRun.until(() -> tab(home.get(), "/web/two") != null && tab(home.get(), "/web/two").findViewById(R.id.action_button).isShown());
            tab(home.get(), "/web/two").findViewById(R.id.action_button).performClick();
            assertEquals(LoginActivity.class.getName(), AppRun.nextStartedActivity().getComponent().getClassName());

            // Signed in there, the user comes back to the tab: its page shows and the prompt is gone.
            new SettingsHelper(home.get(), GsonFactory.getInstance()).setUser(new ApplicationUser("token", "refresh", 3600));
            home.pause().resume();
            View two = tab(home.get(), "/web/two");
            assertEquals(View.VISIBLE, two.findViewById(R.id.webview).getVisibility());
            assertEquals(View.GONE, two.findViewById(R.id.sign_in_empty_view).getVisibility());
        } finally {
            tenant("webviewUrls", urls);
        }
    }

    /** The view of the web tab showing the page whose address ends so, once the pager has made it. */
    private static View tab(HomeActivity home, String page) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WebViewFragment && fragment.requireArguments().getString("url").endsWith(page)) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static void tenant(String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = TenantConfig.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
