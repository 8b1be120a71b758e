package za.co.immedia.alchemy.cosmos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.model.CosmosUser;

/** What the news screen tests share: finding rows and text on screen, and the reader's sign-in state. */
final class NewsScreens {

    private NewsScreens() {
    }

    /** The list once it holds count rows, laid out (a layout may ask the list for its next page). */
    static RecyclerView rows(RecyclerView list, int count) {
        AppRun.until(() -> layout(list).getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** The first view under root showing exactly this text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** No app user and no news user. */
    static void signedOut() {
        AppHelper.getInstance().setUserAccount(null);
        settings().setUser(null);
        AppHelper.getInstance().setCosmosUser(null, RuntimeEnvironment.getApplication());
    }

    /** An app user signed in, with this news-service token stored. */
    static void signedIn(String newsToken) {
        AppHelper.getInstance().setUserAccount(null);
        settings().setUser(new ApplicationUser("app-token", "refresh-token", 3600));
        AppHelper.getInstance().setCosmosUser(new CosmosUser(null, null, newsToken), RuntimeEnvironment.getApplication());
    }

    private static SettingsHelper settings() {
        return new SettingsHelper(RuntimeEnvironment.getApplication(), GsonFactory.getInstance());
    }
}
