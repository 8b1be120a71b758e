/*
 * A Robolectric test for the telemetry upload. It queues one event through TelemetryQueueRepo,
 * calls TelemetryUploadWorker.uploadQueued directly, and then checks two things: exactly one bulk
 * request containing the event reached the BackendServer, and the queue is left empty.
 */
package za.co.immedia.alchemy.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import za.co.immedia.alchemy.database.DbHelper;
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry;
import za.co.immedia.alchemy.telemetry.database.repos.TelemetryQueueRepo;

@RunWith(RobolectricTestRunner.class)
public class TelemetryUploadWorkerTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = new BackendServer().start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void queuedEventsAreSentInBulkAndLeaveTheQueue() throws InterruptedException {
        TelemetryQueueRepo repo = DbHelper.getInstance().telemetryQueueRepo();
        // runBlocking with a (scope, continuation) lambda lets Java call the repo's suspend
        // function. It blocks until the save finishes, so the event is queued before the upload
        // starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repo.save(
                new QueuedTelemetry("{\"analyticsId\":\"a1\",\"origin\":1,\"action\":4,\"originId\":\"m1\",\"platform\":0}"), continuation));

        // The upload runs synchronously here, and true is expected as its result.
        assertTrue(TelemetryUploadWorker.uploadQueued());

        List<BackendServer.Received> bulk = backend.getReceived("telemetry/bulk");
        // The request log is never cleared in this class, so the count depends on the server being
        // started fresh for the class.
        assertEquals(1, bulk.size());
        assertTrue(bulk.get(0).body.contains("\"originId\":\"m1\""));
        // Reads the whole queue back the same blocking way. Every uploaded row is expected to have
        // been removed.
        List<?> left = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> repo.findAll(continuation));
        assertTrue(left.isEmpty());
    }
}
