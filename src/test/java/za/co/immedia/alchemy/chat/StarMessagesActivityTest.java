/*
 * Covers the starred-messages screen. Messages are written to the local database through
 * MessageDbCache in their parsed server form and then starred. StarMessagesActivity is opened
 * either from Home's navigation drawer or directly. The tests check the rows it shows and that
 * tapping a row opens the chat at that message. They also check that unstarring from the
 * long-press dialog empties both the list and the database, that an "update_star_message"
 * broadcast reloads the list, and that search filters it. The message table is emptied before each
 * test, and the h2000dp qualifier gives a tall screen for the layouts.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;
import za.co.immedia.alchemy.AppRun;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.dlc.database.MessageDbCache;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.ui.chat.information.ChatActivity;
import za.co.immedia.alchemy.ui.chat.information.StarMessagesActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StarMessagesActivityTest {

    /**
     * One server for the whole class, opened in startBackend and closed in stopBackend.
     */
    private static BackendServer backend;
    /**
     * Used to build intents and to send the star broadcast.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void clearMessages() throws InterruptedException {
        AppRun.device();
        // Deletes every stored message so the row counts each test waits for start from zero.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> DbHelper.getInstance().groupMessageRepo().deleteAll(c));
    }

    /** Saves a message as the server sends it, the way the chat does, and stars it. */
    private static void starred(String id, String text) throws InterruptedException {
        // Every message gets group g1, the same stamps and the same sender; only id and text vary,
        // and text must hold no quote or backslash because it is spliced into the JSON as is.
        ChatItemResponse m = GsonFactory.getInstance().fromJson("{\"id\":\"" + id + "\",\"message\":\"" + text
                + "\",\"type\":\"Text\",\"status\":\"Delivered\",\"direction\":\"Inbound\","
                + "\"createdAt\":\"2024-01-01T10:00:00.0000000\",\"updatedAt\":\"2024-01-01T10:00:00.0000000\","
                + "\"groupId\":\"g1\",\"groupName\":\"Family\",\"groupType\":\"ChatGroup\",\"isContentRemoved\":false,"
                + "\"sender\":{\"id\":\"u2\",\"username\":\"Thandi\"},\"attachments\":[],\"reactionCounts\":[]}",
                ChatItemResponse.class);
        // The row is added first, then starred through the same MessageDbCache.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> MessageDbCache.getInstance().addAll(List.of(m), c));
        MessageDbCache.getInstance().starMessage(m);
    }

    /**
     * Waits until the adapter shows exactly the given number of rows, then lays the list out at
     * 1000 by 2000 so their view holders exist; it is called again after each action to wait for
     * the new count.
     */
    private static RecyclerView list(StarMessagesActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.star_messages_recycler_view);
        AppRun.until(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static String text(RecyclerView list, int position) {
        // Trimmed, so padding around the message text does not affect comparisons.
        TextView text = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_chat_message_text_view);
        return text.getText().toString().trim();
    }

    @Test
    public void starredMessageOpensItsChatAndUnstarringRemovesIt() throws InterruptedException {
        starred("star-1", "Bring the tickets");
        Intent starredMessages;
        // Home is closed once the drawer has started the next activity; its intent is then used to
        // open the star screen.
        try (ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup()) {
            ((NavigationView) home.get().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_starred_messages, 0);
            starredMessages = AppRun.nextStartedActivity();
        }
        ActivityController<StarMessagesActivity> controller = Robolectric.buildActivity(StarMessagesActivity.class, starredMessages).setup();
        RecyclerView list = list(controller.get(), 1);
        assertEquals("Bring the tickets", text(list, 0));

        // Tapping the row must open ChatActivity in group g1 at message star-1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = AppRun.nextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("g1", chat.getStringExtra("extra_chat_group_id"));
        assertEquals("star-1", chat.getStringExtra("extra_chat_id"));

        // The long press opens a dialog; choosing its first list entry must leave no rows and no
        // starred messages in the database.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        list(controller.get(), 0);
        assertEquals(0, ((List<?>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (s, c) -> DbHelper.getInstance().groupMessageRepo().getStarMessages(c))).size());
        controller.destroy();
    }

    @Test
    public void aStarChangeBroadcastElsewhereReloadsTheList() throws InterruptedException {
        // Opened while nothing is starred, so the list starts empty.
        ActivityController<StarMessagesActivity> controller = Robolectric.buildActivity(StarMessagesActivity.class,
                new Intent(app, StarMessagesActivity.class)).setup();
        list(controller.get(), 0);

        starred("star-2", "Meeting moved");
        // The star is added after the screen loaded, so only the broadcast can bring the new row
        // into the list.
        app.sendBroadcast(new Intent("update_star_message"));
        assertEquals("Meeting moved", text(list(controller.get(), 1), 0));
        controller.destroy();
    }

    @Test
    public void searchKeepsOnlyMatchingMessages() throws InterruptedException {
        starred("star-3", "Bring the tickets");
        starred("star-4", "Meeting moved");
        ActivityController<StarMessagesActivity> controller = Robolectric.buildActivity(StarMessagesActivity.class,
                new Intent(app, StarMessagesActivity.class)).setup();
        list(controller.get(), 2);

        // Builds a menu by hand and fills it through onCreateOptionsMenu to get at the SearchView.
        MenuBuilder menu = new MenuBuilder(controller.get());
        controller.get().onCreateOptionsMenu(menu);
        SearchView search = (SearchView) menu.findItem(R.id.menu_search_view).getActionView();
        // The query is in capitals yet matches "Bring the tickets", so the filter ignores case;
        // passing false means the query is typed but not submitted.
        search.setQuery("TICK", false);
        assertEquals("Bring the tickets", text(list(controller.get(), 1), 0));
        controller.destroy();
    }
}
