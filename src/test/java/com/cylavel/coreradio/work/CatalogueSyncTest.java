/*
 * Checks the catalogue sync workers against a MockWebServer that answers the radio and podcast
 * endpoints with whatever JSON the test has placed in two fields. The first test serves a newer
 * catalogue, waits for both unique works to finish and expects the rows and the stored publish
 * timestamps to be updated. It then serves an older catalogue and expects nothing to change. The
 * second test serves an HTTP 500 and unreadable JSON and expects the radio work queued for a
 * retry, the podcast work failed, the bundled rows kept and an api_error event logged for each
 * API. The helper run polls WorkManager for the state of one unique work.
 */
package com.cylavel.coreradio.work;

import static com.cylavel.coreradio.TestSupport.app;
import static com.cylavel.coreradio.TestSupport.await;
import static com.cylavel.coreradio.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.data.database.DatabaseLoader;
import com.cylavel.coreradio.util.RefreshPrefs;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

/** The sync that opening the database enqueues, against a stand-in API on the fixed port of api_base_url. */
@RunWith(BehindCheckRunner.class)
public class CatalogueSyncTest {

    /**
     * The sync is expected to apply a catalogue only when its publishTimestamp is above the one
     * stored, which starts at 0. NEWER exceeds OLDER, so the second round of the first test must
     * be turned down.
     */
    private static final long NEWER = 1_900_000_000_000L;
    private static final long OLDER = 1_800_000_000_000L;
    /**
     * The server's dispatcher thread reads these fields while the test thread writes them, hence
     * volatile. An empty string makes the server answer 500.
     */
    private volatile String radios = "";
    private volatile String podcasts = "";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Only these two exact paths, query included, are served; any other path gets 404.
                String body = path.equals("/radios?app=coreradio") ? radios : path.equals("/podcasts?app=coreradio") ? podcasts : null;
                // An empty body gives 500; any other body is sent with status 200 exactly as
                // given, even when it is not JSON.
                return body == null ? new MockResponse().setResponseCode(404) : body.isEmpty()
                        ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // setUp may have thrown before server was assigned, leaving it null.
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void newerCatalogueUpdatesAndOlderChangesNothing() {
        radios = radioCatalogue(NEWER, "Radio Aurora Nova");
        podcasts = podcastCatalogue(NEWER, "Morning Notes Daily");
        AppDatabase db = TestSupport.catalogue(); // opening the database enqueues the sync
        // null for earlier: this is the first run, so any request of the unique work qualifies.
        WorkInfo radioRun = run("RadioSyncWorker", null);
        WorkInfo podcastRun = run("PodcastSyncWorker", null);
        assertEquals(WorkInfo.State.SUCCEEDED, radioRun.getState());
        assertEquals(WorkInfo.State.SUCCEEDED, podcastRun.getState());
        // Row 1 now carries the served name; the bundled catalogue names it Radio Aurora.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora Nova"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM podcast WHERE id=1 AND collection_name=?", "Morning Notes Daily"));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));

        radios = radioCatalogue(OLDER, "Radio Aurora Old");
        podcasts = podcastCatalogue(OLDER, "Morning Notes Old");
        DatabaseLoader.INSTANCE.syncInBackground(app(), db); // as the next opening of the database does
        // Passing the first run's id makes run wait for the newly enqueued request instead of
        // returning the finished one at once.
        assertEquals(WorkInfo.State.SUCCEEDED, run("RadioSyncWorker", radioRun.getId()).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, run("PodcastSyncWorker", podcastRun.getId()).getState());
        // The older catalogue's work still succeeds, yet names and timestamps keep the NEWER
        // values, so it was not applied.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora Nova"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM podcast WHERE id=1 AND collection_name=?", "Morning Notes Daily"));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));
    }

    @Test
    public void apiErrorsLeaveTheDatabaseAndAreLogged() {
        radios = ""; // HTTP 500: retried later
        podcasts = "not json"; // unreadable: fails
        AppDatabase db = TestSupport.catalogue();
        WorkInfo radioRun = run("RadioSyncWorker", null);
        // ENQUEUED with one attempt counted means the worker asked for a retry after the 500
        // instead of failing.
        assertEquals(WorkInfo.State.ENQUEUED, radioRun.getState());
        assertEquals(1, radioRun.getRunAttemptCount());
        assertEquals(WorkInfo.State.FAILED, run("PodcastSyncWorker", null).getState());
        // The bundled catalogue is untouched: 6 radios with row 1 still named Radio Aurora, and 2
        // podcasts.
        assertEquals(6, count(db, "SELECT COUNT(*) FROM radio"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM podcast"));
        // 0 means no publish timestamp was ever stored.
        assertEquals(0, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(0, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));
        for (String api : new String[] {"radios", "podcasts"}) {
            // The FirebaseAnalytics class on the test path writes each event to the log as its
            // name followed by the params bundle's text, so ShadowLog can find an api_error line
            // containing item_id=radios or item_id=podcasts.
            assertTrue(api, ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(
                    log -> log.msg.startsWith("api_error") && log.msg.contains("item_id=" + api)));
        }
    }

    /**
     * Waits for the request that DatabaseLoader enqueued as that unique work (other than the earlier one) to finish
     * or be put back for a retry, and returns its state.
     */
    private static WorkInfo run(String uniqueName, UUID earlier) {
        WorkManager work = WorkManager.getInstance(app());
        AtomicReference<WorkInfo> info = new AtomicReference<>();
        await(() -> {
            try {
                // The unique work's list may still hold the earlier run; filtering it out and
                // taking the first remaining entry selects the new request.
                info.set(work.getWorkInfosForUniqueWork(uniqueName).get().stream()
                        .filter(run -> !run.getId().equals(earlier)).findFirst().orElse(null));
            } catch (Exception e) {
                // Rethrowing the checked exception from get() as an AssertionError lets it leave
                // the lambda and fail the test.
                throw new AssertionError(e);
            }
            // Stops once the work is finished (SUCCEEDED, FAILED or CANCELLED) or has run at least
            // once and been put back as ENQUEUED, the state a retry leaves it in.
            return info.get() != null && (info.get().getState().isFinished() || info.get().getRunAttemptCount() > 0
                    && info.get().getState() == WorkInfo.State.ENQUEUED);
        });
        return info.get();
    }

    /** Five radios, the first under that name: fewer would make the next opening reload the bundled catalogue. */
    private static String radioCatalogue(long publish, String name) {
        // Builds the JSON by hand with ids 1 to 5. Id 1 carries the given name and the others are
        // named "Radio <id>". Each has its position equal to its id, no streams, city 1 at 98.5
        // and genre 1.
        StringBuilder json = new StringBuilder("{\"publishTimestamp\": " + publish + ", \"radios\": [");
        for (int id = 1; id <= 5; id++) {
            json.append(id > 1 ? ", " : "").append("{\"id\": ").append(id).append(", \"name\": \"").append(id == 1 ? name : "Radio " + id)
                    .append("\", \"image\": \"radio_aurora\", \"position\": ").append(id)
                    .append(", \"streams\": [], \"cities\": [{\"id\": 1, \"frequency\": \"98.5\"}], \"genres\": [1]}");
        }
        return json.append("]}").toString();
    }

    private static String podcastCatalogue(long publish, String name) {
        // A single podcast, id 1, with the given collection name and a feed on localhost port
        // 8321.
        return "{\"publishTimestamp\": " + publish + ", \"podcasts\": [{\"id\": 1, \"artistName\": \"Nowhere Radio\", \"collectionName\": \""
                + name + "\", \"position\": 1, \"feedUrl\": \"http://localhost:8321/feeds/morning-notes.xml\", \"artworkUrl100\": \"\"}]}";
    }
}
