package com.cylavel.coreradio.work;

import static com.cylavel.coreradio.TestSupport.app;
import static com.cylavel.coreradio.TestSupport.await;
import static com.cylavel.coreradio.TestSupport.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.cylavel.coreradio.BehindCheckRunner;
import com.cylavel.coreradio.TestSupport;
import com.cylavel.coreradio.data.database.AppDatabase;
import com.cylavel.coreradio.util.RefreshPrefs;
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

/** The sync workers against a stand-in API on the fixed port of api_base_url. */
@RunWith(BehindCheckRunner.class)
public class CatalogueSyncTest {

    private static final long NEWER = 1_900_000_000_000L;
    private static final long OLDER = 1_800_000_000_000L;
    private volatile String radios = "";
    private volatile String podcasts = "";
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.serve(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = path.equals("/radios?app=coreradio") ? radios : path.equals("/podcasts?app=coreradio") ? podcasts : null;
                return body == null ? new MockResponse().setResponseCode(404) : body.isEmpty()
                        ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.shutdown();
        }
    }

    @Test
    public void newerCatalogueUpdatesAndOlderChangesNothing() {
        AppDatabase db = TestSupport.catalogue();
        radios = radioCatalogue(NEWER, "Radio Aurora Nova");
        podcasts = podcastCatalogue(NEWER, "Morning Notes Daily");
        assertEquals(WorkInfo.State.SUCCEEDED, run(RadioSyncWorker.class).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, run(PodcastSyncWorker.class).getState());
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora Nova"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM podcast WHERE id=1 AND collection_name=?", "Morning Notes Daily"));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));

        radios = radioCatalogue(OLDER, "Radio Aurora Old");
        podcasts = podcastCatalogue(OLDER, "Morning Notes Old");
        assertEquals(WorkInfo.State.SUCCEEDED, run(RadioSyncWorker.class).getState());
        assertEquals(WorkInfo.State.SUCCEEDED, run(PodcastSyncWorker.class).getState());
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora Nova"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM podcast WHERE id=1 AND collection_name=?", "Morning Notes Daily"));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(NEWER, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));
    }

    @Test
    public void apiErrorsLeaveTheDatabaseAndAreLogged() {
        AppDatabase db = TestSupport.catalogue();
        radios = ""; // HTTP 500: retried later
        podcasts = "not json"; // unreadable: fails
        WorkInfo radioRun = run(RadioSyncWorker.class);
        assertEquals(WorkInfo.State.ENQUEUED, radioRun.getState());
        assertEquals(1, radioRun.getRunAttemptCount());
        assertEquals(WorkInfo.State.FAILED, run(PodcastSyncWorker.class).getState());
        assertEquals(6, count(db, "SELECT COUNT(*) FROM radio"));
        assertEquals(1, count(db, "SELECT COUNT(*) FROM radio WHERE id=1 AND name=?", "Radio Aurora"));
        assertEquals(2, count(db, "SELECT COUNT(*) FROM podcast"));
        assertEquals(0, RefreshPrefs.INSTANCE.getRadioPublishTimestamp(app()));
        assertEquals(0, RefreshPrefs.INSTANCE.getPodcastPublishTimestamp(app()));
        for (String api : new String[] {"radios", "podcasts"}) {
            assertTrue(api, ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(
                    log -> log.msg.startsWith("api_error") && log.msg.contains("item_id=" + api)));
        }
    }

    /** Runs one request for the worker and returns its state once it has finished or been put back for a retry. */
    private static WorkInfo run(Class<? extends ListenableWorker> worker) {
        OneTimeWorkRequest request = OneTimeWorkRequest.from(worker);
        WorkManager work = WorkManager.getInstance(app());
        work.enqueue(request);
        AtomicReference<WorkInfo> info = new AtomicReference<>();
        await(() -> {
            try {
                info.set(work.getWorkInfoById(request.getId()).get());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return info.get() != null && (info.get().getState().isFinished() || info.get().getRunAttemptCount() > 0
                    && info.get().getState() == WorkInfo.State.ENQUEUED);
        });
        return info.get();
    }

    private static String radioCatalogue(long publish, String name) {
        return "{\"publishTimestamp\": " + publish + ", \"radios\": [{\"id\": 1, \"name\": \"" + name + "\", \"image\": \"radio_aurora\","
                + " \"position\": 1, \"streams\": [], \"cities\": [{\"id\": 1, \"frequency\": \"98.5\"}], \"genres\": [1]}]}";
    }

    private static String podcastCatalogue(long publish, String name) {
        return "{\"publishTimestamp\": " + publish + ", \"podcasts\": [{\"id\": 1, \"artistName\": \"Nowhere Radio\", \"collectionName\": \""
                + name + "\", \"position\": 1, \"feedUrl\": \"http://localhost:8321/feeds/morning-notes.xml\", \"artworkUrl100\": \"\"}]}";
    }
}
