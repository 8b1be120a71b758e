/*
 * Exercises the group message repository's suspend functions from Java, wrapping each call in
 * runBlocking. Every message built by the message helper belongs to group g1 and carries the same
 * created and updated stamp. One test checks paging back from a time stamp. The other checks that
 * saving an id twice keeps one row, and that update puts a server id in place of the local one.
 * After each test every row is deleted, so rows do not leak between tests.
 */
package za.co.immedia.alchemy.chat;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.dlc.database.repos.MessageDto;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;

@RunWith(RobolectricTestRunner.class)
public class MessageDtoTest {

    /**
     * Taken from the DbHelper singleton, so both tests and the cleanup work on the same database.
     */
    private final MessageDto dto = DbHelper.getInstance().groupMessageRepo();

    @After
    public void clear() throws InterruptedException {
        run((s, c) -> dto.deleteAll(c));
    }

    /**
     * Bridges to a Kotlin suspend function: the lambda gets the scope and continuation and must
     * hand the continuation to the repository call, while runBlocking holds the test thread until
     * that call returns and passes its result back, cast to whatever T the caller expects.
     */
    private static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    private static ChatItemResponse message(String id, long stamp) {
        ChatItemResponse m = new ChatItemResponse();
        m.id = id;
        m.groupId = "g1";
        m.message = "text " + id;
        m.status = "Delivered";
        m.createdAtTimeStamp = stamp;
        m.updatedAtTimeStamp = stamp;
        return m;
    }

    /**
     * Keeps the list's order, so assertions on the returned ids also check sort order.
     */
    private static List<String> ids(Object messages) {
        List<String> out = new ArrayList<>();
        for (Object m : (List<?>) messages) out.add(((ChatItemResponse) m).id);
        return out;
    }

    @Test
    public void pagesOlderNewestFirstBeforeTheDate() throws InterruptedException {
        List<ChatItemResponse> all = new ArrayList<>();
        // Six messages, m1 to m6, with stamps 100 to 600.
        for (int i = 1; i <= 6; i++) all.add(message("m" + i, i * 100L));
        run((s, c) -> dto.saveAll(all, c));

        // Before 400 leaves m1 to m3 (m4 at exactly 400 is left out), and a limit of 2 taken
        // newest first gives m3 then m2.
        assertEquals(List.of("m3", "m2"), ids(run((s, c) -> dto.getMessageFromDate("g1", "", 2, 400L, c))));
    }

    @Test
    public void savingAMessageAgainReplacesItAndTheServerCopyTakesOverTheLocalRow() throws InterruptedException {
        run((s, c) -> dto.save(message("local-1", 100L), c));
        ChatItemResponse again = message("local-1", 100L);
        again.status = "Pending";
        // Same id saved again with a different status; the single row counted below shows it
        // replaced the first one.
        run((s, c) -> dto.save(again, c));

        // The argument local-1 near the end names the row to take over; afterwards exactly one row
        // remains, with the id server-1 and the status Delivered given here.
        run((s, c) -> dto.update("server-1", "sent", "Delivered", "Text", "Outbound", "2024-01-01T00:00:00.0000000",
                "2024-01-01T00:00:00.0000000", "g1", false, "", false, 0, "", false, false, "ChatGroup", "G",
                "t1", "", new ArrayList<>(), new ArrayList<>(), "local-1", 100L, 100L, false, 1, c));

        List<?> stored = (List<?>) run((s, c) -> dto.findAll(c));
        assertEquals(1, stored.size());
        ChatItemResponse only = (ChatItemResponse) stored.get(0);
        assertEquals("server-1", only.id);
        assertEquals("Delivered", only.status);
    }
}
