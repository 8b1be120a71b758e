/*
 * Tests the message search reached from the messages tab of HomeActivity. Before each test a user
 * is signed in, and the message cache is emptied and filled with two messages in different groups,
 * built by message. The search helper opens the search bar, submits a query, waits for the results
 * adapter and forces a layout, so rows can be read by position. The tests check a single match and
 * the chat it opens, equal display times for two stamps in the same second, and the message shown
 * when nothing matches.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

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
import za.co.immedia.alchemy.dlc.database.MessageDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.ApplicationUser;

@RunWith(RobolectricTestRunner.class)
public class ChatSearchTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Builds a cached message with the fields the search rows read. The group name comes from the
     * id, so g1 becomes Group g1, and both stamps carry seven fraction digits.
     */
    private static ChatItemResponse message(String id, String groupId, String text) {
        ChatItemResponse m = new ChatItemResponse();
        m.id = id;
        m.groupId = groupId;
        m.groupName = "Group " + groupId;
        m.groupType = "ChatGroup";
        m.message = text;
        m.status = "Delivered";
        m.createdAt = "2026-12-01T10:00:00.0000000";
        m.updatedAt = m.createdAt;
        return m;
    }

    @Before
    public void signInAndCacheMessages() throws InterruptedException {
        AppRun.device();
        Context context = RuntimeEnvironment.getApplication();
        String[] tokens = backend.issueTokens("+27820000301");
        new SettingsHelper(context, GsonFactory.getInstance()).setUser(new ApplicationUser(tokens[0], tokens[1], 3600));
        // Cleared first so that rows added by one test, such as the re-added m1 below, do not leak
        // into another test's counts.
        MessageDbCache.getInstance().clearChatMessages();
        // runBlocking lets Java call the suspend addAll and wait until both rows are stored,
        // before any activity is built.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> MessageDbCache.getInstance().addAll(List.of(
                message("m1", "g1", "See you at Eight"), message("m2", "g2", "Lunch is ready")), c));
    }

    /** Searches from the messages tab's search bar and hands back the results list. */
    private static RecyclerView search(HomeActivity home, String query) {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_messages);
        // Opens the bar through the options menu item. The next two checks make sure the message
        // search field appeared and the other search field stayed hidden.
        shadowOf(home).clickMenuItem(R.id.action_search);
        EditText field = home.findViewById(R.id.etMessageSearch);
        assertEquals(View.VISIBLE, field.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.etSearch).getVisibility());
        field.setText(query);
        // Firing the IME search action submits the query as the keyboard button would. The pending
        // fragment transactions are then run, so the results list is in the tree before it is
        // looked up.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        home.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = home.findViewById(R.id.search_recyclerview);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has been measured
        // and laid out, hence the wait for an adapter, then an explicit measure and a 1000 by 2000
        // pixel layout.
        AppRun.until(() -> list.getAdapter() != null);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void searchingMessagesListsTheMatchAndOpensItsChat() {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // Lower-case eight must match the capitalised word in m1 and nothing in m2, giving
            // exactly one row.
            RecyclerView list = search(home.get(), "eight");

            assertEquals(1, list.getAdapter().getItemCount());
            View row = list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("See you at Eight", String.valueOf(((TextView) row.findViewById(R.id.tv_message)).getText()));
            row.performClick();

            Intent chat = AppRun.nextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The row's click must carry both the group id and the message id to the chat screen.
            assertEquals("g1", chat.getStringExtra("extra_chat_group_id"));
            assertEquals("m1", chat.getStringExtra("extra_chat_id"));
        }
    }

    @Test
    public void aStampWithSevenFractionDigitsShowsItsOwnTime() throws InterruptedException {
        ChatItemResponse late = message("m1", "g1", "See you at Eight");
        // Same id as the cached m1, but the fraction is seven nines, the last value before the
        // next second.
        late.createdAt = "2026-12-01T10:00:00.9999999";
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> MessageDbCache.getInstance().addAll(List.of(late), c));
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            // Both cached texts contain an e. Two rows therefore means the re-added m1 took the
            // place of the earlier one rather than adding a third row.
            RecyclerView list = search(home.get(), "e");

            assertEquals(2, list.getAdapter().getItemCount());
            // The other row's stamp has the same second with a zero fraction, so equal texts show
            // that the nines did not push the displayed time later.
            assertEquals(String.valueOf(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_date_time)).getText()),
                    String.valueOf(((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_date_time)).getText()));
        }
    }

    @Test
    public void noMatchSaysSo() {
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            RecyclerView list = search(home.get(), "dinner");

            // Neither cached text contains dinner. The empty list must come with a visible
            // no-results view whose text repeats the query.
            assertEquals(0, list.getAdapter().getItemCount());
            TextView noResults = home.get().findViewById(R.id.no_results_view);
            assertEquals(View.VISIBLE, noResults.getVisibility());
            assertTrue(String.valueOf(noResults.getText()).contains("dinner"));
        }
    }
}
